// Stand-in for the WeChat pay demo's MD5 helper: md5(String) gives the same output as the app's
// com.example.hl95.been.MD5.md5.
package net.sourceforge.simcpux;

public final class MD5 {

	private MD5() {
	}

	public static String md5(String s) {
		return com.example.hl95.been.MD5.md5(s);
	}
}
