// Does the Titanium runtime's part: creates the asset reader and reads each path given.
// Run after the build: java -cp target/classes example/ReadAssets.java app.js ui/tablet/SettingsView.js
import com.NorreNo.ChanceMeeting.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class ReadAssets {
	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args) {
			String text = assetCrypt.readAsset(path);
			// A null result marks an unknown path, and only the length is printed; per the test,
			// app.js prints "app.js: 368 characters".
			System.out.println(path + ": " + (text == null ? "no such asset" : text.length() + " characters"));
		}
	}
}
