/*
 * Runs a sticker picker screen. It shows a banner ad, a navigation drawer, a grid of category
 * icons and a grid of stickers for the chosen category. Choosing a category from either the icon
 * grid or the drawer menu goes through stickerCategories, which swaps the visible frame, rebinds
 * the sticker grid and copies that category's ids into the shared ExtraClass.sticker_array. A tap
 * in the sticker grid stores its index in the static ExtraClass.position_on_sticker_array, and the
 * done button hands that index back to the caller as the activity result. The index only has
 * meaning against the array most recently loaded into sticker_array.
 */
package v.streets.apps.b612;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class StickerActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener{

    Animation bottomToTop;
    DrawerLayout drawerLayout;

    FrameLayout fm1,fm2;
    GridView grid,gridMain;
    private boolean arrow;
    LinearLayout stickerBarMain;
    ImageView done;

    private StickerTextView mCurrentView;
    private ArrayList<View> mViews;
    private int pos;

    InterstitialAd mInterstitialAd;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        // The banner request is sent whether or not a network is up; only the banner's visibility
        // depends on checkInternet. That check runs once here and is not repeated when
        // connectivity changes later.
        mAdView = (AdView) findViewById(R.id.adView);                               //Banner Add Code
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (checkInternet()){
            mAdView.setVisibility(View.VISIBLE);
        }else {
            mAdView.setVisibility(View.GONE);
        }


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        done = (ImageView) findViewById(R.id.doneS);
        fm1 = (FrameLayout) findViewById(R.id.fm1);
        fm2 = (FrameLayout) findViewById(R.id.fm2);
        stickerBarMain = (LinearLayout) findViewById(R.id.stickerBarMain);
        ImageView togle = (ImageView) findViewById(R.id.togle);
        // The drawer starts open, so the category menu is the first thing shown.
        drawerLayout.openDrawer(Gravity.START);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        mViews = new ArrayList<View>();
        mCurrentView = new StickerTextView(this);
        // No sticker is chosen yet on this screen.
        ExtraClass.position_on_sticker_array = -1;

        togle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer also closes on a category pick or a swipe, so its state is read here.
                arrow = drawerLayout.isDrawerOpen(Gravity.START);
                if(arrow){
                    arrow = false;
                    drawerLayout.closeDrawer(Gravity.START);

                }else{

                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        // The sticker grid starts bound to the emoji set, but sticker_array is only filled once a
        // category is picked through stickerCategories.
        CustomGridAdapter adapter = new CustomGridAdapter(this,ExtraClass.emojisticker);
        grid= (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);



        MainStickerAdapter msa = new MainStickerAdapter(this,ExtraClass.StickerIcon);
        gridMain= (GridView) findViewById(R.id.grid2);
        gridMain.setAdapter(msa);

        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Each position must follow the order of entries in ExtraClass.StickerIcon,
                // because the icon grid is built from that array. For example, position 5 loads
                // smileysticker and position 6 loads sticker, which is the set the drawer labels
                // emotion. Positions above 13 match no case and change nothing.
                switch (position){
                    case 0 :
                        stickerCategories(ExtraClass.emojisticker);
                            break;
                    case 1 :
                        stickerCategories(ExtraClass.crownsticker);
                        break;
                    case 2 :
                        stickerCategories(ExtraClass.hairsticker);
                        break;
                    case 3 :
                        stickerCategories(ExtraClass.masksticker);
                        break;
                    case 4 :
                        stickerCategories(ExtraClass.glassessticker);
                        break;
                    case 5 :
                        stickerCategories(ExtraClass.smileysticker);
                        break;
                    case 6 :
                        stickerCategories(ExtraClass.sticker);
                        break;
                    case 7 :
                        stickerCategories(ExtraClass.monkeysticker);
                        break;
                    case 8 :
                        stickerCategories(ExtraClass.pandasticker);
                        break;
                    case 9 :
                        stickerCategories(ExtraClass.hotsticker);
                        break;
                    case 10 :
                        stickerCategories(ExtraClass.localsticker);
                        break;
                    case 11 :
                        stickerCategories(ExtraClass.textstickers);
                        break;
                    case 12 :
                        stickerCategories(ExtraClass.weatherstickers);
                        break;
                    case 13 :
                        stickerCategories(ExtraClass.mixtickers);
                        break;

                }
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The position indexes the array behind the grid's current adapter.
                // stickerCategories gives that same array to sticker_array, so both lists share
                // one order. The value is not reset when another category is loaded.
                ExtraClass.position_on_sticker_array = position;

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent in = new Intent();
                    // The static index is cleared in onCreate, so if nothing was tapped here the
                    // caller gets -1 and adds no sticker. It is sent as a string under
                    // "position" with result code 100.
                    String s= String.valueOf(ExtraClass.position_on_sticker_array);
                    in.putExtra("position", s);
                    setResult(100, in);
                }catch (Exception e){}

                // finish runs even if building the result throws, so the screen always closes on
                // done.
                finish();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        // Menu ids are compared one by one. An id that matches none of them loads nothing, but the
        // drawer still closes and the item is still reported as handled.
        int id = item.getItemId();

        if(id == R.id.emoji){
            stickerCategories(ExtraClass.emojisticker);
        }else if(id == R.id.crown){
            stickerCategories(ExtraClass.crownsticker);
        }else if(id == R.id.hair){
            stickerCategories(ExtraClass.hairsticker);
        }
        else if(id == R.id.mask){
            stickerCategories(ExtraClass.masksticker);
        }
        else if(id == R.id.glasses){
            stickerCategories(ExtraClass.glassessticker);
        }
        else if(id == R.id.emotion){
            stickerCategories(ExtraClass.sticker);
        }
        else if(id == R.id.monkey){
            stickerCategories(ExtraClass.monkeysticker);
        }
        else if(id == R.id.panda){
            stickerCategories(ExtraClass.pandasticker);
        }
        else if(id == R.id.hot){
            stickerCategories(ExtraClass.hotsticker);
        }
        else if(id == R.id.local){
            stickerCategories(ExtraClass.localsticker);
        }
        else if(id == R.id.text){
            stickerCategories(ExtraClass.textstickers);
        }
        else if(id == R.id.weather){
            stickerCategories(ExtraClass.weatherstickers);
        }
        else if(id == R.id.mix){
            stickerCategories(ExtraClass.mixtickers);
        }
        else if(id == R.id.smiley){
            stickerCategories(ExtraClass.smileysticker);
        }


        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Hides fm1 and shows fm2, so the sticker grid replaces the first frame's content. A new
     * adapter is built on every call instead of updating the old one. Because sticker_array is
     * refilled from the same array, a grid position and a list index point at the same sticker.
     */
    private void stickerCategories(int[] arrayName){

        fm1.setVisibility(View.GONE);
        fm2.setVisibility(View.VISIBLE);
        CustomGridAdapter adapter = new CustomGridAdapter(this,arrayName);
        grid.setAdapter(adapter);

        getParent_Array(arrayName);

    }


    /**
     * Replaces the contents of the static list shared with other code, keeping the order. For
     * example, an input of {a, b, c} leaves the list as [a, b, c], and an empty array leaves it
     * empty.
     */
    public void getParent_Array(int[] arrayName){


        ExtraClass.sticker_array.clear();
        for (int i = 0; i < arrayName.length; i++) {
            ExtraClass.sticker_array.add(arrayName[i]);

        }

    }


    /**
     * Only mobile and Wi-Fi count as online; any other connected network reports false.
     */
    public boolean checkInternet(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // Devices without a mobile or wifi radio report no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The check passes if either network is connected. For example, mobile disconnected with
        // Wi-Fi connected returns true, and both missing or disconnected returns false.
        if ((mobileInfo != null && mobileInfo.getState()== NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState()== NetworkInfo.State.CONNECTED)){

            return true;

        }else{

            return  false;
        }
    }

    /**
     * Each call creates a new interstitial, replacing whatever mInterstitialAd held before. The ad
     * is shown as soon as it finishes loading, through the listener below.
     */
    private void loadadd() {
        mInterstitialAd =new InterstitialAd(StickerActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial(){
        // Showing an interstitial before it has loaded does nothing, so this guard skips that
        // case.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // mInterstitialAd is only set by loadadd, so it can still be null here. Clearing the
        // listener means a load that completes while the activity is paused will not call
        // showInterstitial.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

}
