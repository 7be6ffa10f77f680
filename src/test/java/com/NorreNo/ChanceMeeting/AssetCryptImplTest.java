/*
 * Checks AssetCryptImpl in two ways: through the ordinary class path, and through a separate
 * loader that cannot see TiVerify. The first test pins the text length for two known paths and
 * expects null for an unknown path. The second expects an empty string rather than an exception.
 */
package com.NorreNo.ChanceMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest {
	@Test
	public void readsAssetsByPath() {
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		assertEquals(368, assetCrypt.readAsset("app.js").length());
		assertEquals(13312, assetCrypt.readAsset("ui/handheld/EditDetailsView.js").length());
		assertNull(assetCrypt.readAsset("no/such.js"));
	}

	@Test
	public void givesEmptyTextWhenTiVerifyIsMissing() throws Exception {
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// The parent is null, so AssetCryptImpl is loaded afresh from its own classes folder, and
		// the override then makes every lookup of TiVerify fail.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		}) {
			// The instance comes from the other loader, so it is reached by reflection rather than
			// through the types imported here.
			Class<?> impl = loader.loadClass(AssetCryptImpl.class.getName());
			Object assetCrypt = impl.getConstructor().newInstance();
			assertEquals("", impl.getMethod("readAsset", String.class).invoke(assetCrypt, "app.js"));
		}
	}
}
