/*
 * Lets the user pick a query type and send a feedback message to a web service. onCreate binds the
 * views and reads the client id from the local database into userId, blocking for up to five
 * seconds. Tapping the select view opens AlertDialogRadio, whose onPositiveClick maps the chosen
 * HelpType entry to a queryId of 1, 2 or 3. Tapping send checks connectivity and the fields, then
 * runs Execute, which copies the text on the UI thread and calls sendData in the background.
 * sendData POSTs a JSON object built from ProjectRepository.getDetails plus the query id, message
 * and user id, and the task reports success only when a response body came back.
 */
package com.tordanix.utility;

import android.app.FragmentManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.reelapp.R;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.AlertDialogRadio;
import com.tordanix.utility.helper.AppExecutors;
import com.tordanix.utility.helper.HelpType;
import com.tordanix.utility.helper.Send;
import com.tordanix.utility.helper.ServerAddress;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Activity that allows user to send message or any concerns to the web service.
 *
 */
public class HelpActivity extends AppCompatActivity
              implements View.OnClickListener, AlertDialogRadio.AlertPositiveListener
{

        /**
         * Rebuilt by each Execute run, so it holds the last query type and text sent.
         */
        Send collect;
        String id;
        TextView select;
        EditText edit;
        Button send;
        int userId;
        /**
         * 0 means no type has been chosen yet, which validate rejects; onPositiveClick sets 1, 2
         * or 3.
         */
        int queryId;
        /**
         * Index of the last chosen dialog entry, handed to the dialog as its "position" argument
         * on each opening.
         */
        int position;
        /**
         * Holds the body of a 200 or 201 response. Each send resets it to null first.
         */
        String result;
        private AppExecutors executors;
        private AppDatabase mDb;

        //Constructor
        public HelpActivity(){
            // queryId starts at 0 so that sending is refused until a type is picked.
            queryId = 0;
            position = 0;
            result = "";
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.help);

                Toolbar toolbar = findViewById(R.id.actionbar);
                // The title is wrapped in a font tag so that Html.fromHtml renders it in white.
                toolbar.setTitle(Html.fromHtml("<font color=#ffffff>" + getString(R.string.help) + "</font>"));

                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_btn));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();		// back button
                    }
                });

                // App.getContext() is cast to App, and both fields must be set here because fetch
                // below relies on them.
                executors = ((App)App.getContext()).getExecutors();
                mDb = ((App)App.getContext()).getDatabase();

                // fetch() waits up to 5 seconds for the database read, so onCreate can block for
                // that long.
                // A read that fails, or gives no decimal id, leaves userId at 0.
                try {
                    fetch();
                    userId=Integer.parseInt(id);
                }catch(Exception e){
                    e.printStackTrace();
                }

                select = findViewById(R.id.button_select);
                send = findViewById(R.id.button);
                edit = findViewById(R.id.editText);

                send.setOnClickListener(this);
                select.setOnClickListener(this);
        }

    /**
     * Fetches the client id from the local persistence database.
     * @throws Exception
     */
    public void fetch() throws Exception {
            // The DAO read runs on the IO executor, not on the calling thread.
            Callable<String> callable = () -> String.valueOf(mDb.clientDAO().fetchClientID());
            ExecutorService service = executors.serviceIO();
            Future<String> futureEvent = service.submit(callable);
            // get waits at most 5 seconds and throws past that, so id is left unassigned on a
            // timeout.
            id = futureEvent.get(5, TimeUnit.SECONDS);
    }

    /**
     * When alert dialog is clicked
     *
     */
    @Override
    public void onPositiveClick(int choice){
                position = choice;
                // The type's text is shown on the same select view that opened the dialog.
                TextView txt = findViewById(R.id.button_select);
                // choice indexes HelpType.code. The type is matched by its text, so reordering that
                // array changes position but not queryId.
                String code = HelpType.code[position];
                switch(code){
                    case "Complaint" :
                                    txt.setText(code);
                                    queryId = 1;
                                break;
                    case "Suggestion" :
                                    txt.setText(code);
                                    queryId = 2;
                                break;
                    // Any text other than the two named types gives queryId 3.
                    default:
                                    txt.setText(code);
                                    queryId = 3;
                }
        }

    /**
     * Converts and send as JSON Object to the web service
     *
     */
    public String sendData(Send collect ){

            result = null;
            try {
                    // getDetails supplies the base object and the three fields are added to it;
                    // JSONObject.put replaces any key of the same name already there.
                    JSONObject data = ProjectRepository.getDetails(mDb, executors);
                        data.put("query_id", collect.getId());
                        data.put("message", collect.getMsg());
                        data.put("user_id", userId);

                    HashMap <String, String> post_data = new HashMap<>();
                        // The whole JSON text becomes the single form field helpObj, which
                        // getPostData URL-encodes.
                        post_data.put("helpObj", data + "");

                    URL url = new URL(ServerAddress.resolve("https://api.example/help/feedback.php"));
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();

                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    // A chunk length of 0 selects the default size, so the body length need not be
                    // known before writing.
                    conn.setChunkedStreamingMode(0);
                    // Only connecting is limited, to 6 seconds; no read timeout is set.
                    conn.setConnectTimeout(6000);

                    OutputStream out = new BufferedOutputStream(
                            conn.getOutputStream());

                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(out, "UTF-8"));

                    writer.write(getPostData(post_data));
                    // Closing the writer flushes the encoded form data, which must be complete
                    // before getResponseCode sends the request and waits for the answer.
                    writer.close();
                    out.close();

                    int responseCode = conn.getResponseCode();

                    // Only 200 and 201 bodies are read. Any other code leaves result null.
                    switch (responseCode) {
                        // Both success codes fall through to the same read, and the body is
                        // decoded with the default charset since none is given.
                        case HttpURLConnection.HTTP_OK:
                                case HttpURLConnection.HTTP_CREATED:
                                    //data read from server
                                    BufferedReader br = new BufferedReader(
                                            new InputStreamReader(conn.getInputStream()));
                                    StringBuilder sb = new StringBuilder();
                                    String line;
                                    while ((line = br.readLine()) != null) {
                                        // Each line keeps a trailing newline, so a one-line body
                                        // "ok" is returned as "ok\n".
                                        sb.append(line+"\n");
                                    }
                                    br.close();
                                    result = sb.toString();
                                    break;
                    }
                    conn.disconnect();

            }catch ( Exception e ){  }
            // result stays null when this call reads no body.
            return result;
    }

    /**
     * Checks availability of internet connection
     *
     */
    private boolean checkInternetConnection() {
                ConnectivityManager conn_Manager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);

                // True only when there is an active network that reports itself both available and
                // connected.
                if (conn_Manager.getActiveNetworkInfo() != null
                        && conn_Manager.getActiveNetworkInfo().isAvailable()
                        && conn_Manager.getActiveNetworkInfo().isConnected()) {
                    return true;
                } else {
                    return false;
                }
        }

    /**
     * Checks required fields
     *
     */
    private boolean validate() {

                // Text that is only whitespace counts as empty; an unchosen type also fails, and
                // both give the same "Field Empty" toast.
                if(edit.getText().toString().trim().equals("")){
                    return false;
                }

                if(queryId == 0){return false;}

                return true;
        }

    /**
     * When buttons are clicked
     *
     */
    @Override
    public void onClick(View v) {

                switch (v.getId()) {

                case R.id.button:
                        // Connectivity is checked first, so with no network the user sees the
                        // connection toast even when the fields are empty.
                        if(checkInternetConnection()){
                            if(!validate()) {
                                Toast.makeText(getApplicationContext(), "Field Empty !", Toast.LENGTH_SHORT).show();
                            }
                            else
                                    new Execute().execute();
                        }else {
                            Toast.makeText(getApplicationContext(), "Failed. Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        break;

                case R.id.button_select:
                        // The dialog gets the last chosen position in its arguments, and its
                        // answer comes back through onPositiveClick.
                        FragmentManager fm = getFragmentManager();
                        AlertDialogRadio alertDialog = new AlertDialogRadio();
                        Bundle bundle = new Bundle();  // Use this bundle to send data to AlertDialogRadio
                        bundle.putInt("position", position);
                        alertDialog.setArguments(bundle);
                        alertDialog.show(fm,"alert_dialog_radio"); // Use getFragmentManager Directly
                        break;

                default:
                        break;
                        }
        }

        /**
         * Runs sendData off the UI thread and passes its result, the response body or null, to
         * onPostExecute.
         */
        private class Execute extends AsyncTask<String, Void, String> {
                String msg;

                protected void onPreExecute() {
                    super.onPreExecute();
                    // The text is read here because onPreExecute runs on the UI thread, while
                    // doInBackground must not touch the EditText.
                    msg = edit.getText().toString();
                }

                @Override
                protected String doInBackground(String... params) {
                        collect = new Send();
                        // queryId is read when the task runs, after validate has already checked
                        // that it is not 0.
                        collect.setId(queryId);
                        collect.setMsg(msg);
                        return sendData(collect);
                }

                @Override
                protected void onPostExecute(String message) {
                    // null covers an exception, a response code other than 200 or 201, and a read
                    // that did not finish; only a body clears the text and reports success.
                    if (message == null) {
                        Toast.makeText(getBaseContext(), "Sending failed. Try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    edit.getText().clear();
                    Toast.makeText(getBaseContext(), "Sent Successfully",
                                Toast.LENGTH_SHORT).show();
                }
        }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // back button
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Constructs a query string for sending data to server
     *
     */
    private String getPostData(HashMap<String,String> postData) throws UnsupportedEncodingException {
        // Keys and values are URL-encoded as UTF-8 and joined as key=value pairs with "&" in the
        // map's iteration order, the flag keeping "&" off the front. For the single entry helpObj
        // with {"a":1} the result is helpObj=%7B%22a%22%3A1%7D.
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : postData.entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

}
