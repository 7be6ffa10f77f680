/*
 * Serves the app's script sources to the Titanium runtime by path. A fixed table maps each path to
 * an offset and length inside one shared byte array, and readAsset passes that slice through a
 * filter method that is looked up by reflection on TiVerify. Both static fields are built when the
 * class loads, so every lookup reads the same immutable table and array. An unknown path gives
 * null, and a failed filter call is logged and yields an empty string.
 */
package com.NorreNo.ChanceMeeting;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/** This class is used to return asset decryption information */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
	/**
	 * ISO-8859-1 encodes each char as a single byte, so a char count in the source string equals a
	 * byte offset here, which the table's offsets rely on.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static final Map<String, Range> assets = initAssets();

	// -- asset table: used to lookup position in the assets byte array --
	private static Map<String, Range> initAssets() {
		// The ranges are laid end to end: each offset is the previous offset plus its length, e.g.
		// 0+4288=4288, then 4288+2208=6496, up to 341264+13312=354576.
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("ui/handheld/MailboxView.js", new Range(0, 4288));
		assets.put("ui/handheld/ReplyMessageView.js", new Range(4288, 2208));
		assets.put("ui/tablet/SelectedMessageView.js", new Range(6496, 3792));
		assets.put("ui/tablet/SelectedEventView.js", new Range(10288, 3744));
		assets.put("ui/handheld/LogInView.js", new Range(14032, 2688));
		assets.put("ui/tablet/MailboxView.js", new Range(16720, 4288));
		assets.put("ui/handheld/EditProfileView.js", new Range(21008, 3600));
		assets.put("ui/tablet/EditDetailsView.js", new Range(24608, 13312));
		assets.put("ui/tablet/EditAboutView.js", new Range(37920, 2288));
		assets.put("ui/tablet/ViewMemberPhotos.js", new Range(40208, 5344));
		assets.put("ui/tablet/SentMessage.js", new Range(45552, 720));
		assets.put("ti.cloud.js", new Range(46272, 27344));
		assets.put("ui/tablet/SelectedMemberView.js", new Range(73616, 15936));
		assets.put("ui/handheld/SelectedEventEditView.js", new Range(89552, 7264));
		assets.put("ui/tablet/LogInView.js", new Range(96816, 2688));
		assets.put("ui/tablet/SettingsView.js", new Range(99504, 208));
		assets.put("ui/handheld/ViewMemberPhotos.js", new Range(99712, 5344));
		assets.put("ui/tablet/ChatView.js", new Range(105056, 2352));
		assets.put("ui/handheld/ViewMemberEvents.js", new Range(107408, 2240));
		assets.put("ui/tablet/SelectedEventOption.js", new Range(109648, 2544));
		assets.put("ui/tablet/StatusView.js", new Range(112192, 1696));
		assets.put("ui/handheld/SelectedEventOption.js", new Range(113888, 2544));
		assets.put("ui/handheld/SelectedMemberView.js", new Range(116432, 15920));
		assets.put("ui/handheld/SelectedEventView.js", new Range(132352, 3744));
		assets.put("ui/handheld/SignUpView.js", new Range(136096, 4640));
		assets.put("ui/handheld/SelectedMessageView.js", new Range(140736, 3792));
		assets.put("ui/tablet/EditProfileView.js", new Range(144528, 3600));
		assets.put("ui/handheld/StatusView.js", new Range(148128, 1696));
		assets.put("ui/handheld/SearchView.js", new Range(149824, 13536));
		assets.put("app.js", new Range(163360, 368));
		assets.put("ui/tablet/ManageEventsView.js", new Range(163728, 4160));
		assets.put("ui/tablet/ApplicationTabGroup.js", new Range(167888, 624));
		assets.put("ui/tablet/LocalEventView.js", new Range(168512, 3248));
		assets.put("ui/handheld/EditAboutView.js", new Range(171760, 2288));
		assets.put("services/suds.js", new Range(174048, 1408));
		assets.put("ui/tablet/SignUpView.js", new Range(175456, 4640));
		assets.put("ui/tablet/ReplyMessageView.js", new Range(180096, 2208));
		assets.put("ui/handheld/ProfileView.js", new Range(182304, 12480));
		assets.put("ui/handheld/AddEventView.js", new Range(194784, 2576));
		assets.put("ui/handheld/ManageEventsView.js", new Range(197360, 4320));
		assets.put("ui/tablet/EditPreferencesView.js", new Range(201680, 28976));
		assets.put("ui/tablet/ProfileView.js", new Range(230656, 12464));
		assets.put("ui/handheld/EditPreferencesView.js", new Range(243120, 28976));
		assets.put("ui/tablet/SearchView.js", new Range(272096, 13536));
		assets.put("ui/handheld/ChatView.js", new Range(285632, 2352));
		assets.put("ui/tablet/SelectedEventEditView.js", new Range(287984, 7248));
		assets.put("ui/handheld/LocalEventView.js", new Range(295232, 3264));
		assets.put("ui/tablet/CreateMessageView.js", new Range(298496, 2160));
		assets.put("services/soap_client_library.js", new Range(300656, 4048));
		assets.put("ui/tablet/AddEventView.js", new Range(304704, 2576));
		assets.put("ui/handheld/SentMessage.js", new Range(307280, 720));
		assets.put("ui/handheld/CreateMessageView.js", new Range(308000, 2160));
		assets.put("ui/handheld/FavoritesView.js", new Range(310160, 4336));
		assets.put("ui/handheld/SettingsView.js", new Range(314496, 208));
		assets.put("ui/handheld/EditPhotoView.js", new Range(314704, 9664));
		assets.put("ui/tablet/ViewMemberEvents.js", new Range(324368, 2240));
		assets.put("ui/tablet/FavoritesView.js", new Range(326608, 4336));
		assets.put("ui/tablet/EditPhotoView.js", new Range(330944, 9696));
		assets.put("ui/handheld/ApplicationTabGroup.js", new Range(340640, 624));
		assets.put("ui/handheld/EditDetailsView.js", new Range(341264, 13312));
		// Wrapping the map makes the table read-only for the rest of the class's life.
		return Collections.unmodifiableMap(assets);
	}

	// -- asset data: a blank placeholder for the app's encrypted asset bytes, which are not kept
	// here. Its length, 354576, is the end of the table's last range. --
	private static String initAssetsBytes() {
		return new String(new char[354576]);
	}

	@Override
	public String readAsset(String path) {
		// The path must match a key exactly, e.g. "app.js" selects offset 163360 and length 368.
		Range r = assets.get(path);
		if (r == null) {
			return null;
		}
		// Bytes are turned back into text with the platform default charset; if filtering failed,
		// the empty array gives an empty string rather than null.
		return new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	/**
	 * Holds one asset's start position and byte count within assetsBytes; the fields are set only
	 * by the constructor.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	private static byte[] filterDataInRange(byte[] data, int start, int length) {
		try {
			// The class is resolved by name at runtime, so if it cannot be found the
			// ClassNotFoundException lands in the catch below instead of stopping the caller.
			Class<?> tiverifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The lookup requires the exact signature (byte[], int, int); Integer.TYPE is the
			// primitive int, not Integer.
			Method tiverifyFilterMethod = tiverifyClass.getMethod("filterDataInRange", new Class<?>[] { data.getClass(), Integer.TYPE, Integer.TYPE });
			// The class object is passed as the receiver, and the result is cast back to byte[].
			return (byte[]) tiverifyFilterMethod.invoke(tiverifyClass, data, start, length);
		} catch (Exception ex) {
			// Any exception from lookup, access or the invoked method itself is logged here and
			// not rethrown.
			Log.e("AssetCryptImpl", "Unable to load asset data.", ex);
		}
		// Reached only after a failure, since the successful path returns inside the try.
		return new byte[0];
	}

}
