/*
 * AsyncTask base whose progress is reported as Process values; the default background step returns
 * null, and onPostExecute only calls the superclass.
 */
package Net.IO;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ShortConnectionTask extends AsyncTask<Object, Process, ArrayList<HashMap<String, String>>>{

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(Object... params) {
		return null;
	}

	@Override
	protected void onPostExecute(
			ArrayList<HashMap<String, String>> result) {
		super.onPostExecute(result);
		
	}

}
