// Stand-in for the org.mly pay SDK's callback.
package org.mly.callback;

import java.util.HashMap;

public interface ISDKCallback {
	void onSuccess(int code, HashMap data);

	void onProgress(int code, String message, String extra);

	void onFail(int code, int subCode, String message);
}
