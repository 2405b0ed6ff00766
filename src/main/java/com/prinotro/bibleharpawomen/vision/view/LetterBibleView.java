/*
 * Shows one Bible chapter, looked up through BibleDao by the "book" and "cap" intent extras, with
 * a theme toggle, font-size buttons, sharing, a banner ad and a button that streams the chapter's
 * MP3. The play button's listener, the Player task and the completion listeners share the single
 * MediaPlayer and two flags, intialStage and playPause. The first tap, or any tap after playback
 * completes or a load fails, runs Player, which prepares the stream off the UI thread and starts
 * it in onPostExecute. Later taps pause or resume the prepared player. Back stops audio and
 * finishes through displayAd, and onDestroy releases the player and the banner.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.os.Environment;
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

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

public class LetterBibleView extends AppCompatActivity {

    private static final String LOG_TAG = "InterstitialSample";

    /**
     * The ad unit ID for the interstitial ad.
     */
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;
    /**
     * The interstitial ad.
     */
    private InterstitialAd mInterstitialAd;

    public static final String PREFS_NAME = "Preferences";
    public static final String ID_Extra = "ID";
    private AdView mAdView;
    /**
     * 0 means the dark palette (white text on backblackline) and 1 the light one; onClickLetter
     * reads this value and then flips it.
     */
    private int theme = 0;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private MediaPlayer mediaPlayer;
    private ProgressBar progress;
    private ProgressDialog pDialog;

    private ImageButton btPlay;
    private boolean BOOL;
    /**
     * True while the button shows the pause icon, so the click listener takes its pause branch; it
     * is set back to false on pause, on completion and on a failed load.
     */
    private boolean playPause;

    /**
     * Book MP3 prefix plus a two-digit chapter, built once in onCreate; with bookMp3 "abc",
     * chapter 5 gives "abc-05" and chapter 12 gives "abc-12".
     */
    private String file_url;
    private int fav = 0;
    private int verse = 1;
    /**
     * Player builds its URL from its own pathUrlMP3, which holds the same base.
     */
    private String linkMp3 = "http://media-host.example/iBibliaSagradaMP3/";
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    public static final int progress_bar_type = 0;
    /**
     * Directory under external storage where isMp3 looks for a stored copy of the chapter.
     */
    private String linkSD = "/appmobible/media/soung/chapter/";
    private boolean toca = true;
    /**
     * True until a Player run prepares the source; the completion listeners set it back to true,
     * so the next tap loads the stream again instead of resuming.
     */
    private boolean intialStage = true;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both are requested together under REQUEST_EXTERNAL_STORAGE; onRequestPermissionsResult
     * checks only the first result, which is the read permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letterview);
        theme = 0;
        ((TextView) findViewById(R.id.textTitle)).setText(getIntent().getStringExtra("book")
                + "\t\t" + getIntent().getIntExtra("cap", 1));
        // Must be set before isMp3 runs, because isMp3 appends it to the file path.
        file_url = formatOpenMp3();
        progress = findViewById(R.id.progress);
        btPlay = findViewById(R.id.btnsound);
        // The DAO is opened, queried and closed in finally, so the connection is closed even when
        // openDB or the query throws; on SQLException the chapter text keeps the layout's default.
        BibleDao dao = new BibleDao(LetterBibleView.this);

        try {
            dao.openDB();
            ((TextView) findViewById(R.id.letter)).setText(dao.selectTextChapter(getIntent().getStringExtra("book")
                    , getIntent().getIntExtra("cap", 1)));
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dao.close();
        }

        // The play icon is set only when a stored file exists; the click handler below still
        // streams from the network in both cases.
        if (isMp3()) {
            btPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_play));
        }
        bannerAdmob();


        // One player lasts the whole activity and is reused across Player runs through reset();
        // onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both playing and pausing need a connection; offline, a tap only shows the toast
                // and leaves the player and flags as they are.
                if (isOnline()) {
                    if (!playPause) {
                        btPlay.setImageResource(R.drawable.ic_action_pause);
                        // A fresh stage means there is no prepared source, so Player loads it;
                        // otherwise the paused player is resumed where it stopped.
                        if (intialStage) {
                            new Player().execute(file_url);
                        } else {
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                                // Same completion handling as in Player: it resets the player to
                                // idle and restores the play icon so the next tap reloads.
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
                        // Becomes true at once, even while Player is still loading; the button
                        // stays hidden until onPostExecute, so it cannot be tapped meanwhile.
                        playPause = true;
                    } else {
                        // Pausing keeps the prepared source and leaves intialStage false, so the
                        // next tap calls start() and resumes.
                        btPlay.setImageResource(R.drawable.ic_action_next);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        playPause = false;
                    }
                } else {
                    Toast.makeText(LetterBibleView.this, "Sem conex\u00e3o de internet\n" +
                            "Conecter Wifi ou Rede Dados\n" +
                            "Tente novamento", Toast.LENGTH_LONG).show();
                }
            }
        });
        // True only on API 22 and above, so the storage permission prompt is made only on those
        // versions.
        if (isDownloadManagerAvailable(this)) {
            permissionSdCard();
        }
    }

    private void initAd() {

        // displayAd shows the interstitial only when this object exists and has loaded; otherwise
        // it just finishes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    }

    private void bannerAdmob() {
        final AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        // Start loading the ad in the background; onDestroy destroys it.
        adView.loadAd(adRequest);
        mAdView = adView;
        // When offline the banner is hidden, but the load request has already been made.
        if (!isOnline())
            adView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Audio stops before leaving; onDestroy later stops and releases the player too.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        displayAd();
    }

    /**
     * Finishes in both branches; when the interstitial is ready it is shown first.
     */
    private void displayAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Intermercial
            mInterstitialAd.show();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Pads chapters below 10 with a zero so file names sort and match as two digits, e.g. cap 3
     * gives "-03" and cap 27 gives "-27"; a missing "cap" counts as 1.
     */
    private String formatOpenMp3() {
        if (getIntent().getIntExtra("cap", 1) < 10) {
            return (getIntent().getStringExtra("bookMp3") + "-0" + getIntent().getIntExtra("cap", 1));
        } else {
            return (getIntent().getStringExtra("bookMp3") + "-" + getIntent().getIntExtra("cap", 1));
        }
    }

    public boolean isMp3() {
        // Path is storage root + linkSD + the "youtube" extra + "-" + file_url, with no extension;
        // with "Y" and "abc-05" it ends in "chapter/Y-abc-05".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + linkSD + getIntent().getStringExtra("youtube").toString() + "-" + file_url);
        return file.exists();
    }

    /**
     * Same padding rule as formatOpenMp3 for a given number: 7 gives "07", 12 gives "12".
     */
    private String formatMp3(int cap) {
        String s = String.valueOf(cap);
        if (cap < 10) {
            s = "0" + cap;
        }
        return s;
    }

    /**
     * Dispatches by the tapped view's id to the theme, share, smaller-font and larger-font
     * actions.
     */
    public void onClickLetter(View view) {
        switch (view.getId()) {
            case R.id.btntheme:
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
                // The share text is the app name plus the title shown on screen, so it names book
                // and chapter.
                String shareSubBodyChapter = "Estou  " + getString(R.string.app_name) + "\n " + ((TextView) findViewById(R.id.textTitle)).getText();
                new SharedAdapter(LetterBibleView.this, shareSubBodyChapter).setShared();
                break;
            case R.id.btnmenos:
                // getTextSize returns pixels, and the size is set back with COMPLEX_UNIT_PX, so
                // the value round-trips without density scaling.
                float width = ((TextView) findViewById(R.id.letter)).getTextSize();
                width = width * 0.95f;

                // Shrinking is applied when the result is between the bounds or still at or above
                // MAX; e.g. 100 px gives 95 and is applied, while 10.5 px gives 9.975 and the size
                // stays.
                if ((width < MAX_FONT_SIZE) && (width > MIN_FONT_SIZE)
                        || (width >= MAX_FONT_SIZE)) {

                    ((TextView) findViewById(R.id.letter))
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
                }
                break;
            case R.id.btnplus:
                width = ((TextView) findViewById(R.id.letter)).getTextSize();
                width = width * 1.1f;

                // Growing is applied when the result is between the bounds or still at or below
                // MIN; e.g. 75 px gives 82.5 and the size stays, while 5 px gives 5.5 and is
                // applied.
                if ((width < MAX_FONT_SIZE) && (width > MIN_FONT_SIZE)
                        || (width <= MIN_FONT_SIZE)) {

                    ((TextView) findViewById(R.id.letter))
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
                }
                break;

        }
    }

    static final int NONE = 0;
    static final int ZOOM = 1;
    // These are magic numbers for the font size. You can play with them to make it look the way you want
    static final int MAX_FONT_SIZE = 80;
    static final int MIN_FONT_SIZE = 10;

    /**
     * Online requires an active network that is both available and connected; a null network info
     * counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player created in onCreate; after release the player cannot be
        // used again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public static boolean isDownloadManagerAvailable(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        Log.e("onRequestPermissionsResult", String.valueOf(requestCode));
        switch (requestCode) {

            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LetterBibleView.this, "Permiss\u00e3o garantida!", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(LetterBibleView.this, "Permiss\u00e3o!", Toast.LENGTH_SHORT).show();

                }
                break;
            }
        }
    }

    private void permissionSdCard() {
        // The outer test checks only the write permission, the inner one both; the runtime request
        // is made only on API 23 and above.
        if (ContextCompat.checkSelfPermission(LetterBibleView.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if ((permission != PackageManager.PERMISSION_GRANTED)
                    || (permission2 != PackageManager.PERMISSION_GRANTED)) {
                // We don't have permission so prompt the user
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

                }
            }
        }
    }

    /**
     * Logs a SELECT_CONTENT event with the app name as item id and the package plus activity name
     * as item name.
     */
    private void analistyFirebase() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, getPackageName() + "." + getLocalClassName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Same event as analistyFirebase, but the item name is "Leitura" followed by the given title.
     */
    private void analistyHymn(String titleHymn) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Leitura  " + titleHymn);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }


    /**
     * Background loader for the stream: its single argument is file_url, and its result says
     * whether prepare() succeeded.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        /**
         * The URL is this base, then the argument, then ".mp3".
         */
        String pathUrlMP3 = "http://media-host.example/iBibliaSagradaMP3/";

        public Player() {

        }

        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared = false;
            try {
                // setDataSource is accepted only while the player is idle. That holds on the first
                // run, after completion because the completion listener calls reset(), and after
                // a failed load, which onPostExecute resets.
                mediaPlayer.setDataSource(pathUrlMP3 + strings[0] + ".mp3");
                Log.e("AudioPlayer", pathUrlMP3 + strings[0] + ".mp3");
                // Installed before prepare so completion always returns the player to idle and the
                // flags to their first-tap values.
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
                // prepare() blocks while the network stream buffers, so it runs here in
                // doInBackground rather than on the UI thread.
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
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            super.onPostExecute(prepared);
            // Runs on the UI thread and undoes onPreExecute: the spinner is hidden and the button
            // comes back.
            progress.setVisibility(View.GONE);
            btPlay.setVisibility(View.VISIBLE);
            // The pause icon is shown first and is replaced by the play icon only when the load
            // failed.
            btPlay.setImageResource(R.drawable.ic_action_pause);
            if (prepared) {
                mediaPlayer.start();
                // The source is now prepared, so later taps pause and resume instead of starting
                // Player again.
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
            // Hiding the button while loading blocks a second tap from starting another Player on
            // the same MediaPlayer.
            btPlay.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
    }
}
