/*
 * Runs a multiple-choice Bible quiz. onCreate parses the raw resource pergunta into QuestionBible
 * records. preencherCampos then picks one at random, spreads its four replies over the radio
 * buttons by rotation and reloads the running right and wrong counts from SharedPreferences. A tap
 * on any option goes to onClick, which highlights the correct option and scores only the first tap
 * per question through the check flag. It then saves the counts and shows a dialog with the
 * reading reference and a share button. Reply index 0 of each record is the correct answer,
 * because every comparison in onClick is against it.
 */
package com.prinotro.bibleharpawomen.vision.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prinotro.bibleharpawomen.R;
import com.prinotro.bibleharpawomen.controller.graphics.ImageIconBitmap;
import com.prinotro.bibleharpawomen.controller.helpe.SharedAdapter;
import com.prinotro.bibleharpawomen.data.dao.BibleDao;
import com.prinotro.bibleharpawomen.data.model.QuestionBible;
import com.prinotro.bibleharpawomen.data.model.Reading;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class QuizBiblicalView extends AppCompatActivity implements View.OnClickListener {
    TextView textCerto;
    TextView TextView01;
    TextView textQuestion;
    TextView textError;
    /**
     * The current question's four replies in file order, index 0 being the correct one; rebuilt by
     * each preencherCampos call.
     */
    Vector replies;
    RadioButton rd01;
    RadioButton rd02;
    RadioButton rd03;
    RadioButton rd04;


    ImageButton btnNext;
    ImageButton btnClear;
    RadioGroup radioGroup;
    View items;
    TextView TextView02;
    public static final String PREFS_NAME = "Preferences";
    private static final int AD_UNIT_ID = R.string.interstitial_ad_unit_id;

    private static final String LOG_TAG = "InterstitialSample";
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private int order;
    /**
     * True from when a question is shown until its first option tap; only that tap changes the
     * score.
     */
    private boolean check = true;
    private int number;
    private int r;
    /**
     * Set by preencherCampos to 4 minus the starting rotation index, as traced there.
     */
    private int n;
    /**
     * Static running totals: preencherCampos reloads them from the "Certo" and "Error"
     * preferences, and onClick increments them and writes them back.
     */
    public static int certo, error;
    private static int start;

    ArrayAdapter<Vector> pray2;
    public static String statsFormat;
    Vector pray;
    BibleDao dao;

    List<QuestionBible> postQuestion;
    QuestionBible r2;
    List<QuestionBible> listReading;
    private String language;
    ListView list;
    ImageButton btnShared;
    RadioGroup group;
    private String prays, sharedText;
    private int back;
    private int texto;

    public Bitmap iconBitmap(int result) {
        return ImageIconBitmap.createSelectedBitmap(this.getResources(), result, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        order = settings.getInt("PrefTheme", 0);
        btnNext = findViewById(R.id.btnnext);
        btnShared = findViewById(R.id.btnshared);
        btnClear = findViewById(R.id.imgclear);
        textCerto = findViewById(R.id.txtNumberCerto);
        textQuestion = findViewById(R.id.txtQuestion);
        textError = findViewById(R.id.txtNumberErro);
        group = findViewById(R.id.rdGroup);
        rd01 = findViewById(R.id.rd01);
        rd02 = findViewById(R.id.rd02);
        rd03 = findViewById(R.id.rd03);
        rd04 = findViewById(R.id.rd04);
        // All four options share this activity as their listener, so onClick tells them apart by
        // view id.
        rd01.setOnClickListener(this);
        rd02.setOnClickListener(this);
        rd03.setOnClickListener(this);
        rd04.setOnClickListener(this);
        listReading = new ArrayList<QuestionBible>();
        try {


            InputStream p = getResources().openRawResource(R.raw.pergunta);
            BufferedReader read = new BufferedReader(new InputStreamReader(p));
            String b = null;
            String[] re = new String[4];
            int t = 0;
            // Each record: question, four replies, then the reading reference
            QuestionBible r2 = new QuestionBible();
            // t counts lines within the current record. At 0 a new QuestionBible starts, 1 to 4
            // fill the reply array, and the sixth line completes the record and resets t to 0,
            // with continue skipping the increment.
            while ((b = read.readLine()) != null) {

                if (t == 0) {
                    r2 = new QuestionBible();
                    r2.setQuestion(b);
                } else if (t == 1) {
                    re[0] = b;

                } else if (t == 2) {
                    re[1] = b;

                } else if (t == 3) {
                    re[2] = b;

                } else if (t == 4) {
                    re[3] = b;
                    r2.setReply(re);
                    // A fresh array is allocated for each record, so the next record's lines never
                    // write into the array already passed to setReply.
                    re = new String[4];

                } else if (t >= 5) {
                    Reading r = new Reading();
                    // The reading line is comma separated: fields 0, 1, 2 and 5 give book,
                    // chapter, first verse and last verse, and fields 3 and 4 are not read. Fewer
                    // than six fields or a non-numeric number throws, which ends the loop through
                    // the catch below, keeping the records already added.
                    r.setBook(b.split(",")[0]);
                    r.setChapter(Integer.parseInt(b.split(",")[1]));
                    r.setBegVes(Integer.parseInt(b.split(",")[2]));
                    r.setEndVes(Integer.parseInt(b.split(",")[5]));
                    r2.setReading(r);
                    // A record is added only when its sixth line is reached, so an incomplete
                    // record at the end of the file is dropped.
                    listReading.add(r2);
                    t = 0;
                    continue;
                }
                t++;

            }
            read.close();
        } catch (Exception e) {
        }

        // Shows the first question at once. This needs at least one parsed record, because
        // preencherCampos draws an index bounded by listReading.size().
        preencherCampos();
        btnNext.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                preencherCampos();

            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(QuizBiblicalView.this);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setTitle("Alerta");
                dialog.setMessage("Deseja zera a pontuação");
                // Sets both stored counts and the static totals to zero and refreshes the labels;
                // commit writes synchronously.
                dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        editor = settings.edit();
                        editor.putInt("Certo", 0);
                        editor.putInt("Error", 0);
                        error = 0;
                        certo = 0;
                        textCerto.setText(certo + "");
                        textError.setText(error + "");
                        editor.commit();
                    }
                });

                dialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


                dialog.show();


            }
        });
        btnShared.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // sharedText holds whatever was last set: the question with its correct reply from
                // preencherCampos, or the version with the reading from the dialog's share button.
                setShared(sharedText);
            }
        });
        bannerAdmob();
    }

    /**
     * Configurando anuncio de intesticial.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(AD_UNIT_ID));
    }

    @Override
    public void onBackPressed() {
        displayAd();
    }

    private void displayAd() {
        // When an interstitial is loaded it is shown and the activity stays open; otherwise back
        // closes the activity.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        } else {
            finish();

        }
    }

    /**
     * Configura o anuncio de bannerwes
     */
    private void bannerAdmob() {
        AdView mAdView = findViewById(R.id.adView);

        // The request is sent whatever the connectivity; offline only hides the view.
        mAdView.loadAd(new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build());
        if (!isOnline()) {
            mAdView.setVisibility(View.GONE);
        }
    }

    private void preencherCampos() {


        // Re-arms scoring for the new question and reloads the totals from preferences, so a reset
        // or an earlier score shows up here.
        check = true;
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        order = settings.getInt("PrefTheme", 0);


        certo = settings.getInt("Certo", 0);
        error = settings.getInt("Error", 0);
        textCerto.setText(String.valueOf(certo));
        textError.setText(String.valueOf(error));


        //gerar número
        Random gerador = new Random();
        // nextInt throws IllegalArgumentException when listReading is empty. Otherwise the index
        // is uniform over all records, so the previous question can come up again.
        number = gerador.nextInt(listReading.size());
        // Logs an analytics SELECT_CONTENT event naming the chosen question before it is
        // displayed.
        analistyHymn(listReading.get(number).getQuestion());
        r2 = listReading.get(number);


        textQuestion.setText(listReading.get(number).getQuestion());
        replies = new Vector();
        //pegar numero aleatoria da Pergunta
        Random random = new Random();
        replies.add(listReading.get(number).getReply()[0]);
        replies.add(listReading.get(number).getReply()[1]);
        replies.add(listReading.get(number).getReply()[2]);
        replies.add(listReading.get(number).getReply()[3]);

        // Starting index for the rotation below; n stays 4 unless the rotation wraps.
        this.r = random.nextInt(4);
        n = 4;
        // Default share text: the question and the correct reply, without the reading.
        sharedText = listReading.get(number).getQuestion() + "\n" + listReading.get(number).getReply()[0];

        // Fill the options starting at a random reply, wrapping around
        rd01.setText(replies.get(this.r).toString());
        // Example with r = 2: rd01 gets reply 2 and r becomes 3, rd02 gets reply 3 and r wraps to
        // 0 with n = 2, rd03 gets reply 0 (the correct one), and rd04 gets reply 1. In general n =
        // 4 - r and the correct reply lands on option (n mod 4) + 1, so r = 0 puts it on rd01 and
        // leaves n at 4.
        if (this.r == 3) {
            this.r -= 3;
            n = 1;
        } else {
            this.r = this.r + 1;
        }
        rd02.setText(replies.get(this.r).toString());
        if (this.r == 3) {
            this.r -= 3;
            n = 2;
        } else {
            this.r = this.r + 1;
        }
        rd03.setText(replies.get(this.r).toString());
        if (this.r == 3) {
            this.r -= 3;
            n = 3;
        } else {
            this.r = this.r + 1;
        }
        rd04.setText(replies.get(this.r).toString());
        // Clears the previous question's selection and colours; the next button stays hidden until
        // an option is tapped.
        rd01.setChecked(false);
        rd02.setChecked(false);
        rd03.setChecked(false);
        rd04.setChecked(false);

        textQuestion.setTextColor(getResources().getColor(R.color.md_black_1000));
        rd01.setTextColor(getResources().getColor(R.color.md_black_1000));
        rd02.setTextColor(getResources().getColor(R.color.md_black_1000));
        rd03.setTextColor(getResources().getColor(R.color.md_black_1000));
        rd04.setTextColor(getResources().getColor(R.color.md_black_1000));
        group.setBackgroundResource(R.color.md_white_1000);

        rd01.setBackgroundResource(android.R.color.transparent);
        rd02.setBackgroundResource(android.R.color.transparent);
        rd03.setBackgroundResource(android.R.color.transparent);
        rd04.setBackgroundResource(android.R.color.transparent);

        btnNext.setVisibility(View.GONE);
    }

    //compara
    public void onClick(View v) {
        // This part runs for every tap, even after the question has been scored. The next button
        // appears and the option whose text equals reply 0 turns green, so the answer is shown
        // even after a wrong pick.
        btnNext.setVisibility(View.VISIBLE);

        // Matching is by text, so if two replies have the same text the first such button is the
        // one marked.
        if (rd01.getText().toString().equals(listReading.get(number).getReply()[0])) {
            rd01.setBackgroundResource(R.color.md_green_500);
            rd01.setTextColor(getResources().getColor(R.color.md_white_1000));
        } else if (rd02.getText().toString().equals(listReading.get(number).getReply()[0])) {
            rd02.setBackgroundResource(R.color.md_green_500);
            rd02.setTextColor(getResources().getColor(R.color.md_white_1000));
        } else if (rd03.getText().toString().equals(listReading.get(number).getReply()[0])) {
            rd03.setBackgroundResource(R.color.md_green_500);
            rd03.setTextColor(getResources().getColor(R.color.md_white_1000));
        } else if (rd04.getText().toString().equals(listReading.get(number).getReply()[0])) {
            rd04.setBackgroundResource(R.color.md_green_500);
            rd04.setTextColor(getResources().getColor(R.color.md_white_1000));
        }
        // Scores only the first tap for this question; check is set false below and restored by
        // preencherCampos.
        if (check) {
            //verificar resposta da questão
            settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = settings.edit();
            // result becomes 1 for a correct pick and 5 for a wrong one. It stays 0 only for an id
            // outside the four options, which counts as neither.
            int result = 0;
            switch (v.getId()) {
                case R.id.rd01:

                    if (rd01.getText().toString().equals(listReading.get(number).getReply()[0])) {
                        result = 1;
                        // The pre-increment makes the stored value and the label both show the new
                        // total.
                        editor.putInt("Certo", ++certo);
                        textCerto.setText(String.valueOf(certo));

                        rd01.setBackgroundResource(R.color.md_green_500);
                        rd01.setTextColor(getResources().getColor(R.color.md_white_1000));

                    } else {
                        result = 5;
                        rd01.setBackgroundResource(R.color.md_red_500);
                        rd01.setTextColor(getResources().getColor(R.color.md_white_1000));
                    }
                    break;
                case R.id.rd02:

                    if (rd02.getText().toString().equals(listReading.get(number).getReply()[0])) {
                        result = 1;
                        editor.putInt("Certo", ++certo);
                        textCerto.setText(String.valueOf(certo));

                        rd02.setBackgroundResource(R.color.md_green_500);
                        rd02.setTextColor(getResources().getColor(R.color.md_white_1000));

                    } else {
                        result = 5;
                        rd02.setBackgroundResource(R.color.md_red_500);
                        rd02.setTextColor(getResources().getColor(R.color.md_white_1000));
                    }
                    break;

                case R.id.rd03:

                    if (rd03.getText().toString().equals(listReading.get(number).getReply()[0])) {
                        result = 1;
                        editor.putInt("Certo", ++certo);
                        textCerto.setText(String.valueOf(certo));

                        rd03.setBackgroundResource(R.color.md_green_500);
                        rd03.setTextColor(getResources().getColor(R.color.md_white_1000));

                    } else {
                        result = 5;
                        rd03.setBackgroundResource(R.color.md_red_500);
                        rd03.setTextColor(getResources().getColor(R.color.md_white_1000));
                    }
                    break;
                case R.id.rd04:

                    if (rd04.getText().toString().equals(listReading.get(number).getReply()[0])) {
                        result = 1;
                        editor.putInt("Certo", ++certo);
                        textCerto.setText(String.valueOf(certo));

                        rd04.setBackgroundResource(R.color.md_green_500);
                        rd04.setTextColor(getResources().getColor(R.color.md_white_1000));

                    } else {
                        result = 5;
                        rd04.setBackgroundResource(R.color.md_red_500);
                        rd04.setTextColor(getResources().getColor(R.color.md_white_1000));
                    }
                    break;
            }
            // The title keeps the success text unless result is 5.
            String title = "Parabêns você acertou ";
            if (result == 5) {
                editor.putInt("Error", ++error);

                textError.setText(String.valueOf(error));
                title = "Você Errou ";
            }


            // commit writes the changed count synchronously before the dialog appears.
            editor.commit();


            check = false;

            AlertDialog.Builder dialog = new AlertDialog.Builder(QuizBiblicalView.this);
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.setTitle(title);
            // The message lists the question, the Reading's toString and the correct reply, each
            // on its own line.
            dialog.setMessage(listReading.get(number).getQuestion() + "\n" + listReading.get(number).getReading().toString() + "\n" + listReading.get(number).getReply()[0]);
            dialog.setPositiveButton("Compartilhar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The share text is rebuilt with the reading included and kept in sharedText,
                    // so the share button sends this same text afterwards.
                    sharedText = listReading.get(number).getQuestion() + "\n" + listReading.get(number).getReading().toString() + "\n" + listReading.get(number).getReply()[0];
                    new SharedAdapter(QuizBiblicalView.this, sharedText).setShared();
                }
            });

            // OK only dismisses the dialog; the next button, now visible, moves on to another
            // question.
            dialog.setNeutralButton("OK", null);
            dialog.show();
        }

    }


    /**
     * True only when there is an active network that is both available and connected; no active
     * network gives null and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Logs a SELECT_CONTENT event with the app name as item id and the package name plus the local
     * class name as item name.
     */
    private void analistyFirebase() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getPackageName()+"."+this.getLocalClassName());

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Same event as above, but the item name is a fixed prefix followed by the given text;
     * preencherCampos passes the question text.
     */
    private void analistyHymn(String hymn) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getString(R.string.app_name));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "hino  "+hymn);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Hands the text to SharedAdapter, the same path the dialog's share button uses.
     */
    public void setShared(String shared) {
        new SharedAdapter(this, shared).setShared();
    }

}
