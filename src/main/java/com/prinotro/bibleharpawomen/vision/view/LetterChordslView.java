/*
 * Shows one hymn's chord sheet, read from the local database by the id in the launching intent,
 * and lets the user zoom the text, switch between a dark and a light theme, share the text and
 * stream the hymn's MP3. Playback uses a single MediaPlayer shared by the play button, the
 * background Player task and the completion listeners; intialStage says whether a source must
 * still be loaded, and playPause mirrors the button's icon. Banner and interstitial ads are
 * requested on creation, and the interstitial is shown when leaving through the back button. On
 * API 22 and later, storage permissions are requested on start.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.controller.helpe.SharedAdapter;
import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.Hymn;

import java.io.IOException;
import java.sql.SQLException;

public class LetterChordslView extends AppCompatActivity {
    private Hymn hymn;
    /**
     * 0 means white text on the backblackline background and 1 means black text on backcline; the
     * btntheme case flips between them.
     */
    private int theme = 0;
    /**
     * True from the tap that starts or resumes playback until a pause tap, a completion or a
     * failed prepare, and it decides what the next tap on btPlay does.
     */
    private boolean playPause;
    private MediaPlayer mediaPlayer;
    private ProgressBar progress;
    /**
     * True while the player has no prepared source, so the next play tap starts a Player task
     * instead of resuming; it turns false after a successful prepare and true again on completion.
     */
    private boolean intialStage = true;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    /**
     * Base URL for the MP3 files, whose host comes from the media.host system property with a
     * built-in fallback; Player appends the file name and ".mp3".
     */
    private String linkMp3 = "http://" + System.getProperty("media.host", "203.0.113.10") + "/~media/hymnal/hymn_mp3/";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * READ comes first, so grantResults[0] in onRequestPermissionsResult refers to the read
     * permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImageButton btPlay;
    /**
     * Bounds in pixels, compared with TextView.getTextSize(), which also returns pixels.
     */
    static final int MAX_FONT_SIZE = 80;
    static final int MIN_FONT_SIZE = 10;
    static final int ZOOM = 1;
    static final int NONE = 0;
    private static final String LOG_TAG = "InterstitialSample";
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letterview);
        this.theme = 0;
        progress = findViewById(R.id.progress);
        btPlay = findViewById(R.id.btnsound);
        BibleDao bd = new BibleDao(this);
        // Falls back to hymn 1 when the intent carries no "hymn" extra.
        int id = getIntent().getIntExtra("hymn", 1);
        try {
            bd.openDB();
            hymn = bd.getIntChords(id);
            ((TextView) findViewById(R.id.letter)).setText(Html.fromHtml(hymn.getText()));
            ((TextView) findViewById(R.id.textTitle)).setText(getIntent().getStringExtra("title"));
        } catch (SQLException e) {
            // On a failed query hymn is not assigned and neither text view gets new content.
            e.printStackTrace();
        } finally {
            // Runs whether or not the query threw, so the database is closed before the rest of
            // setup.
            bd.close();
        }
        ((TextView) findViewById(R.id.textTitle)).setTextColor(Color.WHITE);
        bannerAdmob();
        initAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded here so it may be ready by the time the back button calls displayAd; if it is not
        // ready then, the screen simply closes.
        mInterstitialAd.loadAd(adRequest);
        // One player serves the whole screen: Player fills it, the click listener pauses and
        // resumes it, and onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps cycle through three cases: with intialStage true the stream is loaded and
                // started by a Player task, a tap while playPause is true pauses, and a tap after
                // a pause resumes the already prepared player. With no connection only a toast
                // appears and no state changes.
                if (isOnline()) {
                    if (!playPause) {
                        btPlay.setImageResource(R.drawable.ic_action_pause);
                        if (intialStage) {
                            new Player().execute("hino" + hymn.getId());
                        } else {
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                                // Registered again on resume; on completion it resets the player
                                // to idle and sets intialStage, so the next tap reloads the
                                // source.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        intialStage = true;
                                        playPause = false;
                                        btPlay.setImageResource(R.drawable.ic_action_next);
                                        btPlay.setVisibility(View.VISIBLE);
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();
                                    }
                                });
                            }
                        }
                        // Set at once, before Player has finished preparing, so a second tap
                        // during loading takes the pause branch.
                        playPause = true;
                    } else {
                        btPlay.setImageResource(R.drawable.ic_action_next);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        playPause = false;
                    }
                } else {
                    Toast.makeText(LetterChordslView.this, "Sem conexão de internet\nConecter Wifi ou Rede Dados\nTente novamento", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The permission request is made only where isDownloadManagerAvailable reports API 22 or
        // later.
        if (isDownloadManagerAvailable(this)) {
            permissionSdCard();
        }
    }

    // here we start to initialize and set the adUnitId of our ad.
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }


    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        // The banner request is sent even when offline; only the view is hidden.
        if (!isOnline()) {
            mAdView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Audio is stopped before leaving, and displayAd finishes the activity in both of its
        // branches.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        displayAd();
    }

    private void displayAd() {
        // The interstitial is shown only once it has finished loading; finish() follows either
        // way.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
        } else {
            finish();
        }
    }


    public void onClickLetter(View v) {
        switch (v.getId()) {
            case R.id.btnplus:
                float plusSize = ((TextView) findViewById(R.id.letter)).getTextSize() * 1.1f;
                // The condition reduces to plusSize >= MAX_FONT_SIZE, so any new size below 80 px
                // is applied. For example, 70 px × 1.1 = 77 is applied, while 75 px × 1.1 = 82.5
                // stops the growth.
                if (!(plusSize < MAX_FONT_SIZE && plusSize > MIN_FONT_SIZE) && plusSize > MIN_FONT_SIZE) {
                    break;
                }
                ((TextView) findViewById(R.id.letter)).setTextSize(TypedValue.COMPLEX_UNIT_PX, plusSize);
                break;
            case R.id.btnmenos:
                float minusSize = ((TextView) findViewById(R.id.letter)).getTextSize() * 0.95f;
                // This reduces to minusSize > MIN_FONT_SIZE. For example, 10.4 × 0.95 = 9.88 is
                // rejected, so shrinking stops just above 10 px.
                if ((minusSize < MAX_FONT_SIZE && minusSize > MIN_FONT_SIZE) || minusSize >= MAX_FONT_SIZE) {
                    ((TextView) findViewById(R.id.letter)).setTextSize(TypedValue.COMPLEX_UNIT_PX, minusSize);
                }
                break;
            case R.id.btntheme:
                // Each tap swaps text colour, background and the button icon together, so the icon
                // always shows the theme the next tap will switch to.
                if (theme == 1) {
                    ((TextView) findViewById(R.id.letter)).setTextColor(Color.WHITE);
                    ((ScrollView) findViewById(R.id.scroll)).setBackgroundColor(getResources().getColor(R.color.backblackline));
                    ((ImageButton) findViewById(R.id.btntheme)).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_day));
                    theme = 0;
                } else {
                    ((TextView) findViewById(R.id.letter)).setTextColor(Color.BLACK);
                    ((ScrollView) findViewById(R.id.scroll)).setBackgroundColor(getResources().getColor(R.color.backcline));
                    ((ImageButton) findViewById(R.id.btntheme)).setImageDrawable(getResources().getDrawable(R.drawable.ic_action_night));
                    theme = 1;
                }
                break;
            case R.id.btnshared:
                // The shared text uses the hymn text as stored, without the Html.fromHtml
                // rendering shown on screen.
                String text = "Estou  " + getString(R.string.app_name) + "\n Hino " + hymn.getTitle() + "\n" + hymn.getText();
                SharedAdapter share = new SharedAdapter(LetterChordslView.this, text);
                // Chamar metodo de share na classe SharedAdapter
                share.setShared();
                break;
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself both available and
        // connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Prepares the stream on a worker thread and starts it on the main thread. It is run only
     * while intialStage is true, when the player is idle and can take a new data source; the
     * argument is the file name without extension, for example "hino12" for hymn 12.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared;
            try {
                mediaPlayer.setDataSource(linkMp3 + strings[0] + ".mp3");
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        intialStage = true;
                        playPause = false;
                        btPlay.setImageResource(R.drawable.ic_action_next);
                        btPlay.setVisibility(View.VISIBLE);
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }

                });
                // A blocking prepare is acceptable here because doInBackground runs off the main
                // thread while the network stream is buffered.
                mediaPlayer.prepare();
                prepared = true;
            } catch (IllegalArgumentException e) {
                prepared = false;
                e.printStackTrace();
            } catch (SecurityException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                prepared = false;
                e.printStackTrace();
            } catch (IOException e) {
                prepared = false;
                e.printStackTrace();
            }
            // All four caught exceptions leave prepared false, which onPostExecute turns into a
            // reset.
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            super.onPostExecute(prepared);
            // The spinner shown by onPreExecute gives way to the button in both outcomes.
            progress.setVisibility(View.GONE);
            btPlay.setVisibility(View.VISIBLE);
            btPlay.setImageResource(R.drawable.ic_action_pause);
            if (prepared) {
                mediaPlayer.start();
                intialStage = false;
            } else {
                // The stream could not be prepared: the player goes back to idle and the play icon
                // comes back, so the next tap loads the source again.
                mediaPlayer.reset();
                playPause = false;
                btPlay.setImageResource(R.drawable.ic_action_next);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is hidden during loading, so no tap reaches the player while prepare
            // runs.
            btPlay.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released so streamed audio does not outlive the screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }


    private void permissionSdCard() {
        int permissionCheck = ContextCompat.checkSelfPermission(LetterChordslView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            int permission = ActivityCompat.checkSelfPermission(LetterChordslView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ActivityCompat.checkSelfPermission(LetterChordslView.this, Manifest.permission.READ_EXTERNAL_STORAGE);

            // Both storage permissions are asked for at once when either is missing; the answer
            // arrives in onRequestPermissionsResult with REQUEST_EXTERNAL_STORAGE.
            if (permission != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    public static boolean isDownloadManagerAvailable(Context context) {
        // Depends only on the SDK level: true on API 22 (LOLLIPOP_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestPermissionsResult", String.valueOf(requestCode));

        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // Only the first result is checked; an empty array, as on a cancelled request,
                // gives the second toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(LetterChordslView.this, "Permissão garantida!", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(LetterChordslView.this, "Permissão!", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    private void analistyFirebase() {

        // Logs a SELECT_CONTENT event with the app name as item id and the package plus activity
        // class name as item name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, getPackageName() + "." + getLocalClassName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleAnalytics);
    }

    private void analistyHymn(String name) {

        // Same event as analistyFirebase, but the item name is "Cifra  " followed by the given
        // name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, "Cifra  " + name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleAnalytics);
    }


}
