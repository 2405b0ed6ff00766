/*
 * Shows one hymn's text and title from the local database and streams its audio from a remote
 * folder. A tap on the play button does one of three things: it starts a Player task, which
 * prepares the stream off the main thread and then starts it; it resumes an already prepared
 * player; or it pauses playback. The fields playPause and intialStage carry that state between the
 * click handler, Player and the completion listeners. onClickLetter handles the font size, colour
 * theme, share and chord-view buttons. Back and destroy stop the player before the activity ends.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

public class LetterHymnalView extends AppCompatActivity {

    public static final String ID_Extra = "ID";
    static final int MAX_FONT_SIZE = 80;
    static final int MIN_FONT_SIZE = 10;
    static final int NONE = 0;
    static final int ZOOM = 1;
    private ImageButton btPlay;
    /**
     * True while playback is wanted. It is set on the tap that starts or resumes, and cleared on
     * pause, on completion and when preparing fails.
     */
    private boolean playPause;
    private MediaPlayer mediaPlayer;
    private ProgressBar progress;
    /**
     * Base folder for the audio files. The host comes from the media.host system property when it
     * is set, and Player appends the file name and .mp3.
     */
    private String linkMp3 = "http://" + System.getProperty("media.host", "203.0.113.10") + "/~hymnuser/hymnal/hymn_mp3/";
    public static final int progress_bar_type = 0;
    /**
     * True when the player has no prepared source, so the next play tap must run Player. Player
     * sets it false after a successful start, and the completion listeners set it back to true
     * after reset.
     */
    private boolean intialStage = true;

    //ads
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;

    //ads
    private InterstitialAd mInterstitialAd;
    //banner
    private AdView mAdView;


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds 0 or 1; each theme tap flips it to choose which colour set is applied next.
     */
    private int theme = 0;
    private Hymn hymn;

    /**
     * Reports online only when an active network exists and is both available and connected; the
     * active network info is fetched again for each check.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letterhymnview);

        theme = 0;
        progress = findViewById(R.id.progress);
        btPlay = findViewById(R.id.btnsound);
        BibleDao dao = new BibleDao(this);
        try {
            dao.openDB();
            // The hymn number comes from the hymn extra and defaults to 1; the title line below
            // shows that number, two tabs, then the title.
            hymn = dao.getIntHymnal(getIntent().getIntExtra("hymn", 1));
            ((TextView) findViewById(R.id.letter)).setText(hymn.getText());
            ((TextView) findViewById(R.id.textTitle)).setText(hymn.getId () + "\t\t" + hymn.getTitle() );
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // The database is closed on success and on failure alike.
            dao.close();
        }
        bannerAdmob();
        //MediaPlayer
        mediaPlayer = new MediaPlayer();
        //Player audio
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //Click Player
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Condicao de conectivida
                if (isOnline()) {
                    //status audio
                    if (!playPause) {
                        btPlay.setImageResource(R.drawable.ic_action_pause);
                        // With no prepared source, Player loads the file named hino plus the hymn
                        // id, so hymn 12 gives hino12.mp3, and starts it once prepared.
                        if (intialStage) {
                            new Player().execute("hino" +hymn.getId());
                        } else {
                            // Resume path: the source is still prepared from an earlier start, so
                            // start continues from the paused position.
                            if (!mediaPlayer.isPlaying()) {
                                mediaPlayer.start();
                                // On completion the player is reset to idle and both flags are
                                // cleared, so the next tap loads the file again instead of calling
                                // start on an unprepared player.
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
                        playPause = true;
                    } else {
                        // Pausing keeps the prepared source and leaves intialStage false, so the
                        // next tap resumes rather than reloads.
                        btPlay.setImageResource(R.drawable.ic_action_next);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        playPause = false;
                    }
                } else {
                    // Offline taps change no player state; only a message is shown.
                    Toast.makeText(LetterHymnalView.this, "Sem conexão de internet\nConecter Wifi ou Rede Dados\nTente novamento", Toast.LENGTH_LONG).show();
                }
            }
        });
        // isDownloadManagerAvailable is true on API 22 and later, so the storage request is made
        // only there.
        if (isDownloadManagerAvailable(this)) {
            permissionSdCard();
        }
    }

    private void bannerAdmob() {
        // The ad is requested even when offline; the view is only hidden afterwards when there is
        // no network.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        //load new add to application
        mAdView.loadAd( adRequest );

        if(!isOnline())
            mAdView.setVisibility(View.GONE);
    }

    //services admob
    @Override
    public void onBackPressed() {
        // Stops any playback before leaving; displayAd then finishes the activity whether or not
        // an interstitial was shown.
        if(mediaPlayer.isPlaying() )
            mediaPlayer.stop();
        displayAd();
    }

    private void displayAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            finish();
        } else {
            finish();
        }
    }

    public void onClickLetter(View view) {
        switch (view.getId()) {
            case R.id.btnplus:
                // getTextSize returns pixels, so the new size is applied with COMPLEX_UNIT_PX;
                // setting it as sp would scale it by density a second time. Each tap grows the
                // size by 10%, e.g. 40 px becomes 44 px, until the result would reach MAX_FONT_SIZE.
                float px = ((TextView) findViewById(R.id.letter)).getTextSize() * 1.1f;
                if (px < MAX_FONT_SIZE){
                    ((TextView) findViewById(R.id.letter)).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                }
                break;
            case R.id.btnmenos:
                // Shrinking multiplies the size by 0.95, and the combined test passes whenever the
                // result is above MIN_FONT_SIZE. For example, 12 px becomes 11.4 px, while 10.5 px
                // would give 9.975 px and stays unchanged.
                float py = ((TextView) findViewById(R.id.letter)).getTextSize() * 0.95f;
                if ((py < MAX_FONT_SIZE && py > MIN_FONT_SIZE) || py >= MAX_FONT_SIZE){
                    ((TextView) findViewById(R.id.letter)).setTextSize(TypedValue.COMPLEX_UNIT_PX, py );
                }
                break;
            case R.id.btntheme:
                // Starting from theme 0, the first tap takes the else branch: black text on the
                // backcline background with the night icon, and theme becomes 1. The next tap
                // switches back to white text on backblackline.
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
               // The shared text joins the app name, the hymn title and the full hymn text on
               // separate lines.
               String message = "Estou  "+ getString(R.string.app_name)+"\n Hino "+ hymn.getTitle() +"\n"+ hymn.getText();
               SharedAdapter sharedAdapter = new SharedAdapter(this,message);
               sharedAdapter.setShared();
                break;
            case R.id.btntcifra:
                Intent intentLetter = new Intent(this, LetterChordslView.class);
                intentLetter.putExtra("hymn", hymn.getId() );
                intentLetter.putExtra("title", ((TextView)findViewById(R.id.textTitle)).getText().toString());
                // This activity's own intent must carry a youtube extra, because calling toString
                // on a missing extra throws a NullPointerException.
                intentLetter.putExtra("youtube", getIntent().getStringExtra("youtube").toString());
                startActivity(intentLetter);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // The player is stopped and released here, so nothing may use mediaPlayer after this
        // point.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Prepares the stream on a background thread so the blocking prepare call stays off the UI
     * thread. onPreExecute and onPostExecute run on the UI thread and swap the button for the
     * progress bar and back.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared;
            try {
                // The URL is the base folder, then the given name, then .mp3; prepare blocks until
                // the stream is ready or fails.
                mediaPlayer.setDataSource(linkMp3+ strings[0] + ".mp3");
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
        protected void onPreExecute() {
            super.onPreExecute();
            btPlay.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            super.onPostExecute(prepared);
            progress.setVisibility(View.GONE);
            btPlay.setVisibility(View.VISIBLE);
            btPlay.setImageResource(R.drawable.ic_action_pause);
            if (prepared) {
                // start is valid only on a prepared player. Clearing intialStage makes later taps
                // resume instead of reloading.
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
    }

    private void permissionSdCard() {
        // Asks for both storage permissions together when write access is missing and either one
        // is not granted. The answer arrives in onRequestPermissionsResult with
        // REQUEST_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            int permissionWrite = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if(permissionWrite!= PackageManager.PERMISSION_GRANTED
                    || permissionRead!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }
    public static boolean isDownloadManagerAvailable(Context context) {
        // The context is not used; the result depends only on the device API level being 22 or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.e("onRequestPermissionsResult",String.valueOf(requestCode));
        // Only the first result is checked, and given the order of PERMISSIONS_STORAGE that result
        // is for READ_EXTERNAL_STORAGE.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permissão garantida!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permissão!", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }

    /**
     * Logs a SELECT_CONTENT event naming the app and this activity's package-qualified class name.
     */
    private void analistyFirebase() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, getPackageName()+ "."+getLocalClassName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
    /**
     * Logs the same event as analistyFirebase, but the item name is Partitura, two spaces, then
     * the given name.
     */
    private void analistyHymn(String name){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Partitura "+" "+ name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Initialize a new InterstitialAd instance and assign an ad unit ID
     * to the instance.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(AD_UNIT_ID));
    }


}
