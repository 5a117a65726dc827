/*
 * Declares four abstract callback methods; any implementer decides their behaviour and call order.
 */
package com.example.hl95.interfaces;

public interface DownloadCallback {
	void onDownloadPreare();
	void onChangeProgress(final int progress);
	boolean onCancel();
	void onCompleted(boolean isCancel, String path);
}
