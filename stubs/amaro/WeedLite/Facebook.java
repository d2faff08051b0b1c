/*
 * Stand-in for Facebook's sharing dialog, a sign-in and social service that can't be had here.
 * It posts nothing: dialog keeps what it was handed and reports completion to the listener.
 */
package amaro.WeedLite;

import android.content.Context;
import android.os.Bundle;

public class Facebook {

	String pstr_lastAction;
	Bundle pbu_lastParameters;

	public Facebook(String fstr_appId) {

	}

	public void dialog(Context context, String fstr_action, Bundle parameters, DialogListener listener) {
		pstr_lastAction = fstr_action;
		pbu_lastParameters = parameters;
		listener.onComplete(new Bundle());
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}
}
