/*
 * Registers the device for cloud messaging on a worker thread, since AsyncTask runs doInBackground
 * off the main thread. The resulting id is kept in the login activity, then sent to GcmRegistrator
 * for the server and for local storage.
 */
package nl.welnotro.ui.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import nl.welnotro.gcm.GcmRegistrator;

class GcmRegistrationTask extends AsyncTask<Object, Object, Object>
{
    final LoginActivity activity;
    
    final Context             context;
    
    GcmRegistrationTask(LoginActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }
    
    @Override
    protected Object doInBackground(Object... params)
    {
        // activity.gmsClient is created once and reused on later runs.
        if (activity.gmsClient == null)
        {
            activity.gmsClient = GoogleCloudMessaging.getInstance(context);
        }
        
        try
        {
            // If register throws, registrationId keeps its old value and neither GcmRegistrator
            // call runs, because both come after it in the same try block.
            activity.registrationId = activity.gmsClient.register("YOUR_GCM_SENDER_ID");
            GcmRegistrator.registerGcm(activity.registrationId);
            GcmRegistrator.saveGcmId(context, activity.registrationId);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return "";
    }
}
