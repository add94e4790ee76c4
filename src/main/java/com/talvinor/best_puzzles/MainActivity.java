/*
 * Shows a list of puzzles one page at a time and lets the user step through them and reveal each
 * answer, while also running an ad-consent check and showing a banner ad. The question and answer
 * texts come from the string arrays task and ans, both read at the shared position index. next and
 * prev move index and redraw through updateText, and show toggles the answer text in tv2 using the
 * answerShown flag. The consent callback decides between personalized and non-personalized ad
 * requests, and both request paths record the choice in adPersonal and write it to shared
 * preferences through save.
 */
package com.talvinor.best_puzzles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends Activity {

    TextView tv;
    TextView tv2;
    Button show;
    ScrollView scroll;

    Animation in  = null;
    Animation out = null;

    /**
     * Position in both task and ans; next caps it at 71 and prev floors it at 0, so ans needs an
     * entry for every index that can be reached.
     */
    int index = 0;

    private AdRequest request;
    private AdView mAdView;

    /**
     * Read from preferences at start-up, then set to true or false by whichever ad-loading method
     * last ran, and written back by save.
     */
    boolean adPersonal;
    SharedPreferences sp;

    /**
     * otv is the text shown in tv2 while the answer is hidden; otv2 is the prefix joined to the
     * answer when it is shown.
     */
    String otv;
    String otv2;
    String task[];
    String ans[];
    /**
     * Kept in a field because the listener's onConsentFormLoaded needs to reach the form after the
     * asynchronous load finishes.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        tv = findViewById(R.id.tv);       //Вопрос
        tv2 = findViewById(R.id.tv2);     //Ответ
        show = findViewById(R.id.show);     //Кнопка показать/скрыть ответ
        scroll = findViewById(R.id.scroll);  //ScrollView
        //Анимация нажатия вперёд-назад
        in  = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        out = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        otv  = getResources().getString(R.string.otv);
        otv2 = getResources().getString(R.string.otv2);

        task = getResources().getStringArray(R.array.task);    //Добавляем все вопросы

        ans = getResources().getStringArray(R.array.ans);     //Добавляем все ответы

        // Must run after task and otv are loaded, because updateText reads both.
        updateText();   //Показать начальную страницу

        //Получаем сохраненные данные
        sp = getSharedPreferences("MY_SETTINGS", Context.MODE_PRIVATE);
        // Falls back to false when nothing has been saved yet, as on first launch.
        adPersonal = sp.getBoolean("adPersonal", false);

        //Инициализация рекламы
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~YYYYYYYYYY");  //appID

        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};  //pubID
        // The callback runs asynchronously: outside the EEA a personalized ad is requested at
        // once, inside it (or when location is unknown) the stored status picks the path, and on
        // failure no ad is requested at all.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
                if(consentInformation.isRequestLocationInEeaOrUnknown()) {
                    if(consentStatus == ConsentStatus.PERSONALIZED) {   //PERSONALIZED
                        loadPersonalizedAd();
                    }else if(consentStatus == ConsentStatus.NON_PERSONALIZED){  //NON_PERSONALIZED
                        loadNonPersonalizedAd();
                    }else {      //UNKNOWN
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("https://app.example/privacy_policy");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        form.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {}

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Any other closed status leaves the banner without a
                                        // request.
                                        if (consentStatus==ConsentStatus.NON_PERSONALIZED) {
                                            loadNonPersonalizedAd();
                                        } else if(consentStatus==ConsentStatus.PERSONALIZED) {
                                            loadPersonalizedAd();
                                        }
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {}
                                }).withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();

                        // Called only after form is assigned, since the listener's show call goes
                        // through that field.
                        form.load();
                    }
                } else {
                    loadPersonalizedAd();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    //Показать персонализированную рекламу
    public void loadPersonalizedAd(){
        // A request with no extras, so personalized ads are allowed.
        request = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(request);
        setAdListener();
        adPersonal=true;
        save();
    }

    //Показать рекламу (NON-Personalized)
    public void loadNonPersonalizedAd(){
        Bundle extras = new Bundle();
        // The AdMob adapter reads the "npa" extra set to "1" as a request for non-personalized
        // ads.
        extras.putString("npa", "1");
        request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(request);
        setAdListener();
        adPersonal=false;
        save();
    }

    //"Подогнать" размер рекламы под экран телефона
    public void setAdListener(){
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                LinearLayout main = findViewById(R.id.main_parent);
                // When the ad arrives, the layout with id ad gets the parent's height minus the
                // smart banner height; for example, a parent of 1920 px and a banner of 150 px
                // gives 1770 px.
                final int height = main.getHeight();
                LinearLayout ad =  findViewById(R.id.ad);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ad.getLayoutParams();
                final int ad_Height = AdSize.SMART_BANNER.getHeightInPixels(MainActivity.this);
                params.height = height-ad_Height;
                ad.setLayoutParams(params);
                ad.requestLayout();

            }
        });
    }

    //Сохраняем данные
    public void save(){
        // commit writes synchronously and its result is ignored; besides the ad paths, save also
        // runs from onPause, onStop and onDestroy.
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("adPersonal", adPersonal);
        edit.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mAdView stays null until one of the ad-loading methods has run, which may never happen
        // if the consent update fails, so every lifecycle call checks it first.
        if (mAdView != null) mAdView.pause();
        save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        save();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass call tears down the activity.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        save();
    }

    //-----------------------------------------------------------------------------------------------------------
    boolean answerShown = false;
    //Обновление вопроса и ответа
    private void updateText(){
        // Each page starts with the answer hidden, because tv2 gets the placeholder and
        // answerShown is reset; the callers reset the button text themselves.
        tv.setText(Html.fromHtml(task[index]));
        tv2.setText(Html.fromHtml(otv));
        answerShown=false;
    }

    public void next(View view) {
        // At index 71, a press keeps 71 but still redraws the page and replays the animation.
        if(index<71)index++;

        updateText();

        //Запускаем анимацию
        tv.startAnimation(in);
        tv2.startAnimation(in);

        // Jumps back to the top so a new question is not shown partway down a long previous one.
        scroll.scrollTo(0, 0); //Скроллем возможно до самого верха
        show.setText("Ответ");  //Показываем "ответ"
    }

    public void prev(View view) {
        // At index 0 the page stays the same but is redrawn and animated.
        if(index>0)index--;

        updateText();

        //Запускаем анимацию
        tv.startAnimation(out);
        tv2.startAnimation(out);

        scroll.scrollTo(0, 0); //Скроллаем возможно до самого верха
        show.setText("Ответ");  //Показываем "ответ"
    }

    public void show(View view) {
        // These locals shadow the fields, so this. is needed to read the stored strings; the
        // prefix and the answer are joined before HTML parsing, so both are parsed as one string.
        Spanned otv   = Html.fromHtml(this.otv);
        Spanned otv2  = Html.fromHtml(this.otv2+ans[index]);

        // Each press flips answerShown and the button text
        // together.
        if(!answerShown) {       //Если ответ ещё не вывёден
            tv2.setText(otv2);    //Выводим его
            show.setText("Скрыть ответ");  //Меняем текст
            answerShown = !answerShown;
        } else{  //Если ответ уже вывёден
            tv2.setText(otv);    //То скрываем
            show.setText("Ответ");  //Меняем текст
            answerShown = !answerShown;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Adds nothing beyond the superclass call; Android calls this only for changes the
        // activity declares it handles, and then the activity is not recreated, so index and the
        // shown answer stay as they were.
        super.onConfigurationChanged(newConfig);
    }

}
