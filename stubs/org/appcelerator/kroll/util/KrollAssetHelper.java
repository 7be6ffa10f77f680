// Stand-in for the Titanium runtime's KrollAssetHelper, which no registry serves here: only the
// interface through which the runtime reads the app's assets.
package org.appcelerator.kroll.util;

public class KrollAssetHelper {
	public interface AssetCrypt {
		String readAsset(String path);
	}
}
