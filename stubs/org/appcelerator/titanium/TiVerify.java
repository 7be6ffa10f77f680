// Stand-in for the Titanium runtime's TiVerify, which no registry serves here. The runtime's
// decrypts the asset data; this one decodes nothing and hands back the range as it is.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify {
	public static byte[] filterDataInRange(byte[] data, int start, int length) {
		return Arrays.copyOfRange(data, start, start + length);
	}
}
