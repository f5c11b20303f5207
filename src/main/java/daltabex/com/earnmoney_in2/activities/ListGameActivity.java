/*
 * Fetches the list of playable games from the server and shows them in a vertical list. onCreate
 * colours the status bar, wires the toolbar's back arrow, binds a RecyclerView to the games list
 * through GameAdapter, and then starts GameFetchTask. The task builds an App.getListGamesToPlay
 * request from the stored user and session ids and sends it on a worker thread. Back on the main
 * thread it turns the returned "data" array into GameItem objects, appends them to the same list
 * the adapter holds, and notifies the adapter.
 */
package daltabex.com.earnmoney_in2.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import daltabex.com.getmoneyapp22.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.GameAdapter;
import unnamed.GameItem;

public class ListGameActivity extends AppCompatActivity {
    private final String tag = ListGameActivity.class.getSimpleName();
    private Toolbar toolbar;
    private RecyclerView gameRecyclerView;
    /**
     * The adapter keeps this same list, so the task appends to it in place; replacing the list
     * would leave the adapter showing the old one.
     */
    private List<GameItem> games = new ArrayList<>();
    private GameAdapter gameAdapter;
    private SharedPreferences accountPrefs;
    AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, which can leave the screen half built with no
        // fetch started.
        try {
            settings = new AppSettings(this);
            accountPrefs = getSharedPreferences("accountInfo", MODE_PRIVATE);
            setContentView(R.layout.activity_list_game);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            }

            gameRecyclerView = (RecyclerView) findViewById(R.id.rvListGame);

            gameAdapter = new GameAdapter(this, games);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            gameRecyclerView.setLayoutManager(linearLayoutManager);
            gameRecyclerView.setAdapter(gameAdapter);

            // The task starts after the adapter is attached, so its results always have a view to
            // update.
            GameFetchTask gameFetchTask = new GameFetchTask();
            gameFetchTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, so the network
     * call stays off the main thread and list and adapter changes stay on it.
     */
    class GameFetchTask extends AsyncTask<Void, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Void... params) {
            return fetchGamesFromServer(params);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            handleGamesResponse(jsonObject);
        }

        protected JSONObject fetchGamesFromServer(Void... params){
            try {
                JSONObject requestObj = new JSONObject();
                JSONObject parameters = new JSONObject();

                JSONObject userExecute = new JSONObject();

                // A missing stored userId is sent as an empty string instead of being left out.
                userExecute.put("user_id", accountPrefs.getString("userId", ""));

                JSONObject inputData = new JSONObject();
                inputData.put("os", "android");

                parameters.put("userExecute", userExecute);
                parameters.put("inputData", inputData);

                requestObj.put("request", "api");
                requestObj.put("function", "App.getListGamesToPlay");
                requestObj.put("session_id", accountPrefs.getString("sessionId", ""));
                requestObj.put("parameters", parameters);

                // Any failure, including a response that isn't JSON, is printed and turned into a
                // null result.
                String response = ApiClient.sendRequest(requestObj.toString());
                return new JSONObject(response);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        protected  void handleGamesResponse(JSONObject jsonObject){
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Only status "0" fills the list; any other status is ignored without a
                    // message to the user.
                    if(jsonObject.getString("status").equals("0")){
                        JSONArray gamesArr = jsonObject.getJSONArray("data");
                        for(int i=0; i<gamesArr.length(); i++){
                            JSONObject gameObj = gamesArr.getJSONObject(i);

                            GameItem gameItem = new GameItem();
                            // Each getString throws if its key is missing, which ends the loop and
                            // skips the notify below, so items added before that point stay in the
                            // list.
                            gameItem.setGameCode(gameObj.getString("game_code"));
                            gameItem.setIconUrl(gameObj.getString("game_icon_url"));
                            gameItem.setTextGuide(gameObj.getString("game_text_guide"));
                            gameItem.setTitle(gameObj.getString("game_title"));
                            gameItem.setUrl(gameObj.getString("game_url"));
                            games.add(gameItem);
                        }


                        gameAdapter.notifyDataSetChanged();
                    }

                }catch (Exception e){
                    Log.e(tag, e.toString());
                }
            } else {
                // A null result means the request or its parsing failed, so an internet-problem
                // toast is shown.
                Toast.makeText(ListGameActivity.this, getString(R.string.content_dialog_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
