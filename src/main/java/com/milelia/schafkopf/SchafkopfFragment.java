/*
 * Runs a four-seat Schafkopf table inside an Android fragment: it deals, asks for doubles, bids
 * and stoss, plays the computer seats' cards, scores finished games and keeps a persisted
 * statistic. It also handles banner and interstitial ads, an in-app premium purchase and
 * problem-report export. A round starts in startGames and each game in playOneGame, which leads
 * through performDoubleRound or dealAllCardsAndStartBidding into bidding and then playOneRound.
 * Play advances through callbacks: onTableCardDisplayed after each shown card, onEndOfRoundClick
 * to close a trick, and the dialog listener methods, each of which resumes the step that opened
 * its dialog. mGames, mGame, mPlayers, mStatistic and the static settings in SC are the state all
 * these steps read and change.
 */
package com.milelia.schafkopf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Each dialog answer arrives through one of the implemented listener methods, which first drop the
 * call when the activity is missing or finishing and then resume the game step that opened the
 * dialog. Purchase changes arrive in onPurchasesUpdated because setUpBilling and purchase register
 * this object as the billing client's listener.
 */
public class SchafkopfFragment extends Fragment implements 
   PurchasesUpdatedListener,
   PlayDialog.OnPlayDialogResultListener,
   StatisticDialog.OnStatisticDialogResultListener,
   ContinueDialog.OnContinueDialogResultListener,
   ClearStatisticDialog.OnClearStatisticDialogResultListener, 
   StossDialog.OnStossDialogResultListener, 
   DoubleDialog.OnDoubleDialogResultListener,
   BidDialog.OnBidDialogResultListener, 
   GAacceptDialog.OnGAacceptDialogResultListener,
   FinishDialog.OnFinishDialogResultListener,
   AskCardLayoutDialog.OnAskCardLayoutDialogListener,
   LikeDialog.OnLikeDialogResultListener
{

   public final static String DEFAULT_SCHAFKOPF_FRAGMENT_TAG = "schafkopfFragmentTag";
   
   /**
    * When set, showInfo returns before touching any view, so game logic that only posts info texts
    * can run without a layout; it starts false and this class never sets it.
    */
   public boolean INTERNAL_JUNIT_TEST = false;
   
   /**
    * Resource ids of the eight hand slots of one seat, in slot order 1 to 8; the other three
    * arrays follow the same pattern for north, east and south.
    */
   private static int [] mCardViewsWest= {R.id.w1, R.id.w2, R.id.w3, R.id.w4, R.id.w5,
      R.id.w6, R.id.w7, R.id.w8};

   private static int [] mCardViewsNorth= {R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5,
      R.id.n6, R.id.n7, R.id.n8};

   private static int [] mCardViewsEast= {R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5,
      R.id.e6, R.id.e7, R.id.e8};

   private static int [] mCardViewsSouth= {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5,
      R.id.s6, R.id.s7, R.id.s8};

   /**
    * Hand slots per seat, looked up in onCreateView and handed to the Player objects; mTableCards
    * holds the four trick slots in the order west, north, east, south.
    */
   private ImageButton      [] mEastCards= null;
   private ImageButton      [] mNorthCards= null;
   private ImageButton      [] mWestCards= null;
   private ImageButton      [] mSouthCards= null;
   private ImageButton      [] mTableCards= null;
   private ImageButton      mPlayImage= null;
   private Button           mPlayButton= null;
   private Button           mStopButton= null;

   private View          mTableArea= null;
   private View          mSouthArea= null;
   /**
    * Indexed by seat, 0 west to 3 south; hands, info labels, bids, doubles and stoss givers all
    * use this same seat index.
    */
   private Player       [] mPlayers;

   /**
    * Custom action bar view inflated in onCreateOptionsMenu; showGameOnActionBar,
    * showDoubleInActionbar, showGamesMoneyOnActionBar, showStossInActionbar and
    * hideGameInActionBar all look up their children here, so they need the menu to have been
    * created.
    */
   private View          mActbarShowGame= null;
   /**
    * The round of games with its counters; created in onCreateView, either empty or rebuilt from
    * the saved first starter and game count.
    */
   private Games        mGames;
   /**
    * The game being played, replaced by getNewGame in playOneGame, by the return value of
    * setGameType in bidding and by restoreGame after a recreate; many methods use it without a
    * null check, so they are reached only while a game exists.
    */
   private Game         mGame;
   private int []       mTableViews= {R.id.te, R.id.tn, R.id.tw, R.id.ts};
   /**
    * Money and game counts per seat; read from SC_Statistic.txt in onResume and written back in
    * onPause, after a clear and before quitting.
    */
   private Statistic    mStatistic;
   /**
    * True while the manual player has been asked for a card and has not yet chosen one; it is
    * saved in the bundle and restoreGame uses it to decide whether a trick of four cards had
    * already opened the next round.
    */
   private boolean      mWaitForManualCard= false;

   /**
    * Lifetime counters read in setPreferences and written in onStop; the game counter rises once
    * for each scored game that is not a repeat, the round counter once whenever a round runs out
    * of games.
    */
   private int          mNoGamesSinceInstall= 0;
   private int          mNoRoundsSinceInstall= 0;
   /**
    * Cleared when bidding hands over to play and set once the stoss question has run, so the stoss
    * check in playOneRound fires only once per game.
    */
   private boolean      mStossRoundDone= false;
   /**
    * Number of games in the current round that qualified for an interstitial; endOfGameHandling
    * shows an ad only while it is below two, and startGames and the end of a round reset it to
    * zero.
    */
   private int          mAdsInRound= 0;
                             
   /**
    * Both are bound to the host activity in onAttach; the south listener receives hand contents,
    * info text and card requests, the table listener draws trick cards and clears the trick.
    */
   OnSchafkopfSouthFagmentListener  mSouthListener;
   OnSchafkopfTableFagmentListener  mTableListener;
   BidDialog.OnBidDialogResultListener mBidDialogRL;
   /**
    * Shared by the start and end buttons; created in onCreateView and attached again by
    * showStartPicture and onFinishDialogResult.
    */
   View.OnClickListener onClickListener;
  
   /**
    * Created by onCreateView in every mode and set to GONE when ads are off, so the null checks
    * elsewhere only matter before the view exists.
    */
   private AdView          mBannerBottom;
   /**
    * Preloaded interstitial; null until a load succeeds, and set back to null when it has been
    * shown or a load fails.
    */
   private InterstitialAd  mInterstitial;
   /**
    * Connection to the Play Billing library; built in setUpBilling, rebuilt by purchase when not
    * ready, and closed in onDestroy.
    */
   BillingClient           mBillingClient= null;

   /**
    * Bundle keys shared by onSaveInstanceState and the restore branch of onCreateView: the three
    * label texts and their visibility, whether the start button showed, the game counters, the
    * first starter and the card wait flag.
    */
   public final static String E_BUTTON = "E_BUTTON";
   public final static String N_BUTTON = "N_BUTTON";
   public final static String W_BUTTON = "W_BUTTON";
   public final static String PLAY_ROUND_BUTTON = "PLAY_ROUND_BUTTON";
   private final static String N_BTN_VISIBLE = "N_BTN_VISIBLE";
   private final static String E_BTN_VISIBLE = "E_BTN_VISIBLE";
   private final static String W_BTN_VISIBLE = "W_BTN_VISIBLE";
   public final static String NO_GAMES = "NO_GAMES";
   public final static String NO_ACT_GAME = "NO_ACT_GAME";
   public final static String FIRST_STARTER = "FIRST_STARTER";
   public final static String WAIT_CARD = "WAIT_FOR_CARD";

   /**
    * A host lacking either listener interface fails here at once with a ClassCastException naming
    * the missing interface, instead of failing at the first callback.
    */
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      try {
         mSouthListener = (OnSchafkopfSouthFagmentListener) activity;
      } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString()
                 + " must implement OnSchafkopfSouthFagmentListener");
      }
      
      try {
         mTableListener = (OnSchafkopfTableFagmentListener) activity;
      } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString()
                 + " must implement OnSchafkopfTableFagmentListener");
      }
   }
                            
   /**
    * Measures screen and card sizes into SC before onCreateView runs, because the layout choice
    * and the south area height there depend on SC.SCREEN_HEIGHT_DP and SC.CARD_HEIGHT_DP.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    
      getScreenCardSizes();
   }

   /**
    * Builds the table in a fixed order: preferences, layout and view arrays, the four players,
    * either a fresh start or a restore from the bundle, the statistic, ads and finally the billing
    * connection.
    */
   @Override
   public View onCreateView (LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
    
      // Defaults have to exist before setPreferences reads them; initializePreferences writes them
      // only when the ad key is missing, so a first launch gets the full default set.
      initializePreferences ();
      setPreferences ();

      Configuration config = getResources().getConfiguration();

      // Check the device's size
      DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
      int widthPixels = displaymetrics.widthPixels;
      int widthDp = (int)(widthPixels / displaymetrics.density);
      int heightPixels= displaymetrics.heightPixels;
      float density= displaymetrics.density;
      int i;
      View layout= null;
      
      // Example: 1080 pixels at density 3.0 give 360 dp, below 600, so the activity is locked to
      // portrait; wider screens keep the orientation the system chooses.
      if (widthDp < 600) {
         // set orientation to portrait mode
         getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      
      // Example: with cards 100 dp high the limit is 3.8*100+150 = 530 dp, so a screen 520 dp high
      // gets the small-height layout and one 600 dp high the normal layout.
      if (SC.SCREEN_HEIGHT_DP <= (3.8*SC.CARD_HEIGHT_DP + 150)) {
         // use the layout for small screen heights
         layout= inflater.inflate(R.layout.schafkopf_fragment_small_high, container, false);
      }
      else {
         layout= inflater.inflate(R.layout.schafkopf_fragment, container, false);
      }
      
      // Create ImageViews
      mWestCards= new ImageButton []{
         layout.findViewById(R.id.w1),
         layout.findViewById(R.id.w2),
         layout.findViewById(R.id.w3),
         layout.findViewById(R.id.w4),
         layout.findViewById(R.id.w5),
         layout.findViewById(R.id.w6),
         layout.findViewById(R.id.w7),
         layout.findViewById(R.id.w8)
      };
      mNorthCards= new ImageButton []{
         layout.findViewById(R.id.n1),
         layout.findViewById(R.id.n2),
         layout.findViewById(R.id.n3),
         layout.findViewById(R.id.n4),
         layout.findViewById(R.id.n5),
         layout.findViewById(R.id.n6),
         layout.findViewById(R.id.n7),
         layout.findViewById(R.id.n8)
      };

      mEastCards= new ImageButton []{
         layout.findViewById(R.id.e1),
         layout.findViewById(R.id.e2),
         layout.findViewById(R.id.e3),
         layout.findViewById(R.id.e4),
         layout.findViewById(R.id.e5),
         layout.findViewById(R.id.e6),
         layout.findViewById(R.id.e7),
         layout.findViewById(R.id.e8)
      };
    
      mSouthCards= new ImageButton []{
         layout.findViewById(R.id.s1),
         layout.findViewById(R.id.s2),
         layout.findViewById(R.id.s3),
         layout.findViewById(R.id.s4),
         layout.findViewById(R.id.s5),
         layout.findViewById(R.id.s6),
         layout.findViewById(R.id.s7),
         layout.findViewById(R.id.s8)
      };

      // Trick slots in seat order west, north, east, south, matching the player index.
      mTableCards= new ImageButton []{
         layout.findViewById(R.id.tw),
         layout.findViewById(R.id.tn),
         layout.findViewById(R.id.te),
         layout.findViewById(R.id.ts)
      };

      // The start button begins a round of SC.NO_GAMES_PER_ROUND games and the end button opens
      // the finish dialog; clicks arriving while the activity is missing or finishing are dropped.
      onClickListener=new DoubleClickListener() {
         @Override
         public void onSingleClick(View v) {
            Activity activity = getActivity();
            if (activity == null)
               return;
            
            if (activity.isFinishing())
               return;

            if (v.getId()== R.id.btn_start) {
                startGames ( SC.NO_GAMES_PER_ROUND );
            }
            else if (v.getId()== R.id.btn_end) {
               performFinishDialog ();
            }
         }
      };

      mTableArea= layout.findViewById(R.id.table_fragment);
      mSouthArea= layout.findViewById(R.id.south_fragment);
      
      // relative to the card size
      ViewGroup.LayoutParams s= mSouthArea.getLayoutParams();
      s.width= ViewGroup.LayoutParams.MATCH_PARENT;
      // Pixel height is (card height in dp + 10) * densityDpi / 160; example: 100 dp cards at 480
      // dpi give 110*480/160 = 330 pixels.
      s.height= ((SC.CARD_HEIGHT_DP + 10)*SC.SCREEN_DENSITY)/DisplayMetrics.DENSITY_DEFAULT;
      
      // Create four Players (west=0, north=1, east=2, south=3)
      mPlayers= new Player [] { new Player(0, false, mWestCards), 
                                new Player(1, false, mNorthCards), 
                                new Player(2, false, mEastCards), 
                                new Player(3, true, mSouthCards)};

      // Hide all CardView's 
      for (i= 0; i < 8; ++i) {
         // Only west, north and east slots are hidden here; the south slots are left as the layout
         // defines them.
         mWestCards[i].setVisibility(View.INVISIBLE);
         mNorthCards[i].setVisibility(View.INVISIBLE);
         mEastCards[i].setVisibility(View.INVISIBLE);
      }

      // A fresh start shows the start picture and an empty Games list; the three opponent labels
      // get the configured names but stay hidden until showInfo or showPlayerNames reveals them.
      if (savedInstanceState == null) {
         // Fragment created the very first time
         // Show Button for a new Game
         showStartPicture(layout, true);
                    
         // Set the player names on the text views
         TextView t;
                    
         t= layout.findViewById(R.id.eastText);
         if (t != null) {
            t.setText(SC.PLAYER_NAMES[2]);
         }
         t.setVisibility(View.INVISIBLE);
                    
         t= layout.findViewById(R.id.northText);
         if (t != null) {
            t.setText(SC.PLAYER_NAMES[1]);
         }
         t.setVisibility(View.INVISIBLE);
                    
         t= layout.findViewById(R.id.westText);
         if (t != null) {
            t.setText(SC.PLAYER_NAMES[0]);
         }
         t.setVisibility(View.INVISIBLE);
                    
         // Create a list of games    
         mGames= new Games();
      }
      else {

         // Fragment restored by the android system
         TextView t;
                    
         // After a recreate the start picture returns only if the start button was visible when
         // the state was saved.
         if (savedInstanceState.getBoolean(PLAY_ROUND_BUTTON)) {
            showStartPicture(layout, true);
         }
         else {
            showStartPicture(layout, false);
         }
                    
         // The round is rebuilt from the saved first starter and game count before the game
         // itself, because restoreGame takes its game from this Games object.
         mGames= new Games(savedInstanceState.getInt(FIRST_STARTER));
         mGames.setNoGames(savedInstanceState.getInt(NO_GAMES));
         mWaitForManualCard=savedInstanceState.getBoolean(WAIT_CARD);
                
         if (savedInstanceState.getInt(NO_ACT_GAME) >= 0) {
            // The index is set one below the saved value before restoreGame fetches the game
            // through gs.getNewGame(); a saved -1 means no game was running and nothing is
            // restored.
            mGames.setNoActGame(savedInstanceState.getInt(NO_ACT_GAME) - 1);
            restoreGame (mGames, mPlayers, savedInstanceState);
         }
                    
         // Each opponent label is restored the same way: a missing or empty text keeps a
         // transparent background, a real text is set with the grey background and brought
         // forward, and a separate flag decides the visibility.
         String s1= savedInstanceState.getString(W_BUTTON);
         t= layout.findViewById(R.id.westText);
         if (t != null) {
            if ( s1 == null || s1.equals("")) {
               // set transparent background
               t.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
            }
            else {
               t.setText(s1);
               t.setBackgroundColor(getResources().getColor(R.color.light_grey));
               t.bringToFront();
            }
         }

         if (savedInstanceState.getBoolean(W_BTN_VISIBLE)) {
            t.setVisibility(View.VISIBLE);
         }
         else {
            t.setVisibility(View.INVISIBLE);
         }
                    
         s1= savedInstanceState.getString(N_BUTTON);
         t= layout.findViewById(R.id.northText);
         if (t != null) {
            if ( s1== null || s1.equals("")) {
               // set transparent background
               t.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
            }
            else {
               t.setText(s1);
               t.setBackgroundColor(getResources().getColor(R.color.light_grey));
               t.bringToFront();
            }
         }

         if (savedInstanceState.getBoolean(N_BTN_VISIBLE)) {
            t.setVisibility(View.VISIBLE);
         }
         else {
            t.setVisibility(View.INVISIBLE);
         }
                    
         s1= savedInstanceState.getString(E_BUTTON);
         t= layout.findViewById(R.id.eastText);
         if (t != null) {
            if ( s1== null || s1.equals("")) {
               // set transparent background
               t.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
            }
            else {
               t.setText(s1);
               t.setBackgroundColor(getResources().getColor(R.color.light_grey));
               t.bringToFront();
            }
         }
                    
         if (savedInstanceState.getBoolean(E_BTN_VISIBLE)) {
            t.setVisibility(View.VISIBLE);
         }
         else {
            t.setVisibility(View.INVISIBLE);
         }
      }
                 
      // Create statistic
      mStatistic= new Statistic();

      // The ads SDK is initialised before the banner is built; getBannerAdView runs in every mode,
      // so mBannerBottom exists even when ads are off.
      MobileAds.initialize(getActivity());

      mBannerBottom= getBannerAdView(layout); 

      if (SC.AD_MODE_ENABLED) {
         // read last banner visibility, show it on first start
         int bottomBanner= View.VISIBLE;
         if (savedInstanceState != null) {
            bottomBanner= savedInstanceState.getInt(getString(R.string.pf_key_banner_visibility), View.INVISIBLE);
         }
            
         if (bottomBanner == View.VISIBLE) {
            showBannerBottom();
         }

         // Only preloads an interstitial; a later call with true shows it.
         loadShowInterstitial(false);
      }else {
         mBannerBottom.setVisibility(View.GONE);
      } 
            
      // Runs last because a found purchase may switch SC.PREMIUM_MODE and SC.AD_MODE_ENABLED and
      // hide the banner created above.
      setUpBilling();
   
      return layout;
   }

//-----------------------------------------------------------------------------------------
   private void setUpBilling() {
      // Builds the billing client with this fragment as purchase listener and pending purchases
      // enabled, then connects; the owned-purchase check runs only inside the setup callback and
      // only for an OK result, so a failed setup leaves the current flags untouched.
      mBillingClient= BillingClient.newBuilder(getActivity())
         .setListener(this)
         .enablePendingPurchases()
         .build();

      mBillingClient.startConnection(new BillingClientStateListener() {
         @Override
         public void onBillingSetupFinished(BillingResult billingResult) {
            Log.d("com.milelia.schafkopf", "Billing service connected.");

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

               // Asks for the in-app purchases already owned; the answer arrives later on this
               // listener, after onCreateView has returned.
               mBillingClient.queryPurchasesAsync(
                  QueryPurchasesParams.newBuilder()
                     .setProductType(BillingClient.ProductType.INAPP)
                     .build(),
                  new PurchasesResponseListener() {
                  @Override
                  public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

                     if (purchases != null && purchases.size() > 0) {

                        // Only the first purchase and its first product are examined. A purchased
                        // premium product turns premium on, ads off and hides the banner; any
                        // other product or state turns ads back on unless the owner flag is set;
                        // an empty list only stores false without touching the current flags.
                        Purchase purchaseObj= purchases.get(0);
                        if (purchaseObj.getProducts().get(0).equals("schafkopf_premium") &&
                           purchaseObj.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                           SC.PREMIUM_MODE= true;
                           SC.AD_MODE_ENABLED= false;
                           if (mBannerBottom != null)
                              mBannerBottom.setVisibility(View.GONE);
                           savePurchaseValueToPref(true);
                        } else if (!isOwner()){
                           // the owner keeps the premium mode
                           SC.PREMIUM_MODE= false;
                           SC.AD_MODE_ENABLED= true;
                           if (mBannerBottom != null)
                              showBannerBottom();
                           savePurchaseValueToPref(false);
                        }
                     } else {
                        savePurchaseValueToPref(false);
                     }
                  }
               });
            }
         }
         @Override
         public void onBillingServiceDisconnected() {
            Log.d("com.milelia.schafkopf", "Billing service disconnected.");
         }
      });

   }

   /**
    * Receives the outcome of launchBillingFlow: OK with a list goes to handlePurchases, an already
    * owned item is ignored, and cancel or any other code only shows a toast.
    */
   @Override
   public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
         handlePurchases(purchases);
      } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
         // Item already purchased, nothing to do
      } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
         // handle user cancelled flow
         Toast.makeText(getActivity().getApplicationContext(),
            "Purchase Canceled", Toast.LENGTH_SHORT).show();
      } else {
         // Handles any other error codes
         Toast.makeText(getActivity().getApplicationContext(),
            "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Runs after acknowledgePurchase; on OK it stores the premium flag and recreates the activity,
    * so onCreateView reads the flag again in setPreferences and setUpBilling then turns the ads
    * off.
    */
   AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
      @Override
      public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
         if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // grant entitlement to user
            savePurchaseValueToPref(true);
            Toast.makeText(getActivity().getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
            getActivity().recreate();
         }
      }
   };

   /**
    * Only purchases of the premium product are acted on: purchased ones are verified and then
    * acknowledged or granted, pending ones get a notice, and an unspecified state stores false. A
    * failed signature check returns at once, so later purchases in the same list are not looked
    * at.
    */
   void handlePurchases(List<Purchase>  purchases) {

      for(Purchase purchase: purchases) {
         //if item is purchased
         if ("schafkopf_premium".equals(purchase.getSkus().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
         {
            if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
               // Invalid purchase, show error to user
               Toast.makeText(getActivity().getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
               return;
            }

            // Grant entitlement to the user.
            if (!purchase.isAcknowledged()) {
               // An unacknowledged purchase is granted in ackPurchase once the acknowledgement
               // succeeds; an acknowledged one is granted in the branch below.
               AcknowledgePurchaseParams acknowledgePurchaseParams =
                  AcknowledgePurchaseParams.newBuilder()
                     .setPurchaseToken(purchase.getPurchaseToken())
                     .build();
               mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
            }
            else {
               // The stored flag guards the grant: once it is true, another report of the same
               // acknowledged purchase does not recreate the activity again.
               boolean purchaseDone= getPurchaseValueFromPref();
               if (!purchaseDone) {
                  savePurchaseValueToPref(true);
                  Toast.makeText(getActivity().getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                  getActivity().recreate();
               }
            }
         }
         // Handle pending purchases
         else if ("schafkopf_premium".equals(purchase.getSkus().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
         {
            Toast.makeText(getActivity().getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
         } 
         // Handle purchase in unspecified state
         else if ("schafkopf_premium".equals(purchase.getSkus().get(0)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE)
         {
            savePurchaseValueToPref(false);
         }
      }
   }

   private void upgradePremium() {
      // start billing purchase flow
      purchase ();
   }

   /**
    * Starts the purchase at once when the client is connected; otherwise a new client is built and
    * the flow starts only after its setup reports OK, with an error toast for any other result.
    */
   public void purchase () {

      if ( mBillingClient.isReady()) {
         initiatePurchase();
      }
      else {
         mBillingClient= BillingClient.newBuilder(getActivity())
            .setListener(this)
            .enablePendingPurchases()
            .build();
         mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
               if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                  initiatePurchase();
               } else {
                  Toast.makeText(getActivity().getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
               }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         });
      }
   }

   /**
    * Queries the details of the single premium product and launches the purchase screen with the
    * first details returned; the purchase result then arrives in onPurchasesUpdated.
    */
   private void initiatePurchase() {
      ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.from(
         new QueryProductDetailsParams.Product[] {
            QueryProductDetailsParams.Product.newBuilder()
               .setProductId("schafkopf_premium")
               .setProductType(BillingClient.ProductType.INAPP)
               .build()});

      QueryProductDetailsParams queryProductDetailsParams =
         QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build();

      mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
         new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult,
                                                 List<ProductDetails> productDetailsList) {
               // Process the result.
               if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                  // An empty or missing details list launches nothing and only shows a toast.
                  if (productDetailsList != null && productDetailsList.size() > 0) {
                     ProductDetails productDetails= productDetailsList.get(0);

                     ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        ImmutableList.from(new BillingFlowParams.ProductDetailsParams[] {
                           BillingFlowParams.ProductDetailsParams.newBuilder()
                              .setProductDetails(productDetails)
                              .build()});

                     BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                     // Launch the billing flow
                     mBillingClient.launchBillingFlow(getActivity(), billingFlowParams);
                  }
                  else {
                     Toast.makeText(getActivity().getApplicationContext(), "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                  }
               }
               else {
                  Toast.makeText(getActivity().getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
               }
            }
         });
   }

//--------------------------- helper method Billing --------------------------------------------------------------------------------------------

   /**
    * Verifies that the purchase was signed with the app's public key.
    */
   private boolean verifyValidSignature(String signedData, String signature) {
      // Delegates to Security.verifyPurchase with the key constant; an IOException from the
      // verifier counts as an invalid signature.
      try {
         String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
         return Security.verifyPurchase(base64Key, signedData, signature);
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * commit writes synchronously, so the flag is stored before a following recreate runs.
    */
   private void savePurchaseValueToPref( boolean value) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean(getActivity().getString(R.string.pf_premium), value);
      editor.commit();
   }

   /**
    * Returns false when the key was never written.
    */
   private boolean getPurchaseValueFromPref() {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      return (prefs.getBoolean(getActivity().getString(R.string.pf_premium), false));
   }

//----------------------------------------------------------------------

   // Maps the bid model file from the assets folder
   private MappedByteBuffer loadModel() throws IOException {
      // An asset inside the package is a region of a larger file, so the mapping starts at the
      // descriptor's start offset and covers its declared length; the buffer is mapped read-only.
      AssetFileDescriptor fileDescriptor= getActivity().getAssets().openFd(SC.AI_BID_MODEL);
      FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
      FileChannel fileChannel= inputStream.getChannel();
      long startOffset= fileDescriptor.getStartOffset();
      long declaredLength= fileDescriptor.getDeclaredLength();
      return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
   }

   /**
    * Looks up the start image and both buttons, enlarges the button texts to 2.2 times their
    * current size and positions the start view; because the factor applies to the current size,
    * onCreateView calls this once per inflated layout.
    */
   private void showStartPicture (View layout, boolean show) {
      mPlayImage= layout.findViewById(R.id.btn_start_image);
      mPlayButton= layout.findViewById(R.id.btn_start);
      mPlayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPlayButton.getTextSize()*2.2f);
      mStopButton= layout.findViewById(R.id.btn_end);
      mStopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStopButton.getTextSize()*2.2f);

      // place the start view relative to the card height
      int topDp= (SC.SCREEN_HEIGHT_DP - SC.CARD_HEIGHT_DP*3)/3;
      // Example: on a 640 dp high screen with 100 dp cards the margin is (640-300)/3 = 113 dp, and
      // at 480 dpi 113*480/160 = 339 pixels; when three card heights exceed the screen the result
      // is negative and 20 dp is used.
      if (topDp < 0) {
         topDp= 20;
      }
      LinearLayout startView= layout.findViewById(R.id.start_view);
      RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) startView.getLayoutParams();
      params.topMargin= (topDp*SC.SCREEN_DENSITY)/DisplayMetrics.DENSITY_DEFAULT;
      startView.setLayoutParams(params);

      showStartPicture (show);
   }

   /**
    * Does nothing until the overload above has looked up the views; then shows or hides the image
    * and both buttons together and makes the buttons clickable only while shown.
    */
   private void showStartPicture (boolean show) {
      if (mPlayImage == null || mPlayButton == null || mStopButton == null) {
         return;
      }

      if (show) {
         mPlayImage.setVisibility(View.VISIBLE);
      }
      else {
         mPlayImage.setVisibility(View.INVISIBLE);
      }

      mPlayButton.setOnClickListener(onClickListener);
      mPlayButton.setClickable(show);
      if (show) {
         mPlayButton.setVisibility(View.VISIBLE);
      }
      else {
         mPlayButton.setVisibility(View.INVISIBLE);
      }

      mStopButton.setOnClickListener(onClickListener);
      mStopButton.setClickable(show);
      if (show) {
         mStopButton.setVisibility(View.VISIBLE);
         mStopButton.bringToFront();
      }
      else {
         mStopButton.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * returns false if a player holds a wrong number of cards
    */
   boolean checkPlayersNoCards () {
      if (mGame == null) {
         return true;
      }

      Round r= mGame.getActiveRound();
      if (r == null) {
         return true;
      }

      // Each seat must hold 8 minus the completed tricks, one fewer if it already played into the
      // current trick. Example: round count 2 with one card played: the seat at position 0 must
      // hold 5 cards, the other three 6. Without a game or an active round the check passes.
      int noCardsPlayed= r.getNoCardsPlayed();
      int rc= mGame.getRoundCount();

      for (int i= 0; i < 4; ++i) {
         if (mGame.getPosInRound(i) < noCardsPlayed) {
            // player has already played a card in this round
            if (mPlayers[i].getNoCards() != 8 - rc - 1) {
               return false;
            }
         }
         else if (mPlayers[i].getNoCards() != 8 - rc) {
            return false;
         }
      }
      return true;
   }

   /**
    * Enabling the options menu makes the system call onCreateOptionsMenu, which creates the action
    * bar view the game display methods need.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);    
    
      // enable menu handling
      setHasOptionsMenu(true);
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   /**
    * Resumes the banner and reloads the statistic from the file written in the last onPause.
    */
   @Override
   public void onResume() {
      super.onResume();
        
      if (mBannerBottom != null) {
         mBannerBottom.resume();
      }

      readStatisticFromFile ();
   }

   /**
    * Writes the statistic on every pause so the figures survive if the process is killed in the
    * background.
    */
   @Override
   public void onPause() {
    
      if (mBannerBottom != null) {
         mBannerBottom.pause();
      }
    
      super.onPause();

      writeStatisticToFile ();
   }
    
   /**
    * Stores the mode flags and lifetime counters; setPreferences reads them back in the next
    * onCreateView.
    */
   @Override
   public void onStop() {
       
      // write front end settings as preferences in case that the activity is killed 
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences.Editor editor = prefs.edit();
      
      editor.putBoolean(getActivity().getString(R.string.pf_premium), SC.PREMIUM_MODE);
      editor.putBoolean(getActivity().getString(R.string.pf_ad_enabled), SC.AD_MODE_ENABLED);
      // store values of KPI 

      editor.putInt(getActivity().getString(R.string.pf_key_games_since_install), mNoGamesSinceInstall);
      editor.putInt(getActivity().getString(R.string.pf_key_rounds_since_install), mNoRoundsSinceInstall);
      
      editor.commit();
        
      super.onStop();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   /**
    * Frees the banner and closes the billing connection; mBillingClient is null if the view was
    * never created.
    */
   @Override
   public void onDestroy() {
      
      if (mBannerBottom != null) {
         mBannerBottom.destroy();
      }
      super.onDestroy();
      if (mBillingClient != null) {
         // Close the connection to the Google Play Billing service
         mBillingClient.endConnection();
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }
    
   /**
    * Inflates the menu and installs a fresh custom action bar view, then repaints the running game
    * on it: games and money, doubles, game and stoss level. Each step returns early when its data
    * does not exist yet.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
       
      // create menu
      inflater.inflate(R.menu.schafkopf_fragment, menu);
        
      // creates and show the action bar for games
      final ActionBar actionBar = getActivity().getActionBar();
            
      mActbarShowGame= getActivity().getLayoutInflater().inflate(R.layout.act_bar_custom_view, null);
      actionBar.setCustomView(mActbarShowGame);
    
      // display custom view without icon and title
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM
            | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        
      // action bar not visible at start of a round
      if (mGames.getNoActGame() <= -1 || mGames.getNoActGame() >= mGames.getNoGames()) {
         return;
      }
        
      // South's round money in cents; showGamesMoneyOnActionBar divides it by 100.
      int money= mStatistic.getRoundMoney(3);
      showGamesMoneyOnActionBar (mGames.getNoActGame()+1, mGames.getNoGames(), money, true);
        
      Game g= mGames.getActGame();
      
      if (g == null) {
         // no active game
         return;
      }
        
      int noDouble= g.getNoOfDouble();
      
      if (noDouble > 0) {
         showDoubleInActionbar (noDouble);
      }

      // A game player outside 0 to 3 means bidding has not chosen one, so game type and stoss are
      // not drawn.
      if (g.getGamePlayer() <0 || g.getGamePlayer() >=4) {
         // no game player yet
         return;
      }
        
      showGameOnActionBar (g);
        
      int level= g.getStossLevel();
      
      if (level > 0) {
         showStossInActionbar (level);
      }
   }

   /**
    * Sets each item's visibility whenever the menu opens: status and undo only for an unfinished
    * game, printing the active game only during a running round, printing the last game only when
    * one exists, start and end by whether a round runs, no-ads only in ad mode and undo-sales only
    * for the owner.
    */
   @Override
   public void onPrepareOptionsMenu (Menu menu) 
   {
      super.onPrepareOptionsMenu(menu);

      MenuItem mi;
      Game g= mGames.getActGame();

      for (int i= 0; i < menu.size(); ++i) {
         mi= menu.getItem(i);

         switch (mi.getItemId()) {
            case R.id.show_status:
               if (g == null || g.isFinished()) {
                  // Game not running or game finished
                  mi.setVisible(false);
               }
               else {
                  mi.setVisible(true);
               }
               break;

            case R.id.show_last_move:
               // Passes false so preparing the menu shows no toast.
               mi.setVisible(isLastMoveAvailable (false /*do not show message*/));
               break;

            case R.id.print_game_tofile:
               g= mGames.getActGame();
               
               if (g == null || !mGames.isRoundRunning()) {
                  // Game not running
                  mi.setVisible(false);
               }
               else {
                  mi.setVisible(true);
               }
               break;

            case R.id.undo_last_trick:
               if (g == null || g.isFinished() || g.getGameType() == -1) {
                  mi.setVisible(false);
               }
               else {
                  mi.setVisible(true);
               }
               break;

            case R.id.print_last_game_tofile:
               g= mGames.getLastGame();
               if (g == null) {
                  mi.setVisible(false);
               }
               else {
                  mi.setVisible(true);
               }
               break;

            case R.id.start_playing:
               mi.setVisible(!mGames.isRoundRunning());
               break;

            case R.id.end_playing:
               mi.setVisible(mGames.isRoundRunning());
               break;
                    
            case R.id.menu_no_ad:
               if (SC.AD_MODE_ENABLED) {
                  mi.setVisible(true);
               }
               else {
                  mi.setVisible(false);
               }
               break;
                
            case R.id.menu_about:
               mi.setTitle(String.format(getString(R.string.title_about), getString(R.string.program_name)));
               break;
                    
            case R.id.menu_undo_sales:
               if (isOwner()) {
                  mi.setVisible(true);
               }
               else {
                  mi.setVisible(false);
               }
               break;
        }
      }
   }

   /**
    * Saves what onCreateView needs to rebuild the table: the ad flag in preferences, banner
    * visibility, round counters, the card wait flag, the game through mGame.saveGame, whether the
    * start button shows, and the three opponent labels.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
    
      // store the preferences in case the activity/fragment is killed by the system
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences.Editor editor = prefs.edit();
    
      editor.putBoolean(getActivity().getString(R.string.pf_ad_enabled), SC.AD_MODE_ENABLED);
      editor.commit();
    
      if (mBannerBottom != null) {
         outState.putInt(getActivity().getString(R.string.pf_key_banner_visibility), mBannerBottom.getVisibility ());
      }
    
      // Games    
      outState.putInt(NO_GAMES, mGames.getNoGames());
      outState.putInt(NO_ACT_GAME, mGames.getNoActGame());
      outState.putInt(FIRST_STARTER, mGames.getStarterFirstGame());
      outState.putBoolean(WAIT_CARD, mWaitForManualCard);

      Game g= mGames.getActGame();
      if (g != null && g.equals(mGame)) {
      }
    
      // write actual game to bundle
      if (mGame != null) {
         // restoreGame later reads its G_ keys, such as G_CARDS and G_PLAYED_CARDS, from this same
         // bundle.
         mGame.saveGame (outState);
      }
    
      if (mPlayButton.getVisibility() == View.VISIBLE) {
         outState.putBoolean(PLAY_ROUND_BUTTON, true);
      }
      else {
         outState.putBoolean(PLAY_ROUND_BUTTON, false);
      }
    
      // A label's text is saved only while it is visible; a hidden label saves just the false
      // flag, and the restore treats the missing text as empty.
      TextView t= getView().findViewById(R.id.westText);
      if (t.getVisibility() == View.VISIBLE) {
         outState.putString(W_BUTTON, t.getText().toString());
         outState.putBoolean(W_BTN_VISIBLE, true);
      }
      else {
         outState.putBoolean(W_BTN_VISIBLE, false);
      }
    
      t= getView().findViewById(R.id.northText);
      if (t.getVisibility() == View.VISIBLE) {
         outState.putString(N_BUTTON, t.getText().toString());
         outState.putBoolean(N_BTN_VISIBLE, true);
      }
      else {
         outState.putBoolean(N_BTN_VISIBLE, false);
      }
    
      t= getView().findViewById(R.id.eastText);
      if (t.getVisibility() == View.VISIBLE) {
         outState.putString(E_BUTTON, t.getText().toString());
         outState.putBoolean(E_BTN_VISIBLE, true);
      }
      else {
         outState.putBoolean(E_BTN_VISIBLE, false);
      }
    
   }

   /**
    * Returns true for every handled item and passes unknown ids to the superclass; all clicks are
    * ignored while the activity is missing or finishing.
    */
   @Override
   public boolean onOptionsItemSelected (MenuItem item) 
   {
      boolean result= false;
      
      Activity activity = getActivity();
      if (activity == null) {
         return false;
      }
      if (activity.isFinishing()) {
         return false;
      }
         
      switch (item.getItemId()) {
         case R.id.action_settings:
            Intent settingsIntent = new Intent(getActivity(), SettingActivity.class);
            startActivity(settingsIntent);
            result= true;
            break;
                           
         case R.id.start_playing:
            if (!mGames.isRoundRunning()) {
               // The play dialog opens only while no round runs; its answer arrives in
               // onPlayDialogResult.
               FragmentTransaction ft= getFragmentManager().beginTransaction();
               DialogFragment d;
                         
               d= new PlayDialog();
               d.show(ft, "Play Dialog");
            }
            else {
               Toast.makeText(getActivity(), R.string.msg_running_round, Toast.LENGTH_LONG).show();
            }
            result= true;
            break;
         case R.id.end_playing:
            performFinishDialog ();
            result= true;
            break;
                
         case R.id.show_status:
            showStatus ();
            result= true;
            break;
                
         case R.id.show_last_move:
            showLastMove ();
            result= true;
            break;
                
         case R.id.undo_last_trick:
            undoLastTrick ();
            result= true;
            break;
                
         case R.id.show_statistic:
            showStatistic (false /* no end of game*/);
            result= true;
            break;
                
         case R.id.clear_statistic:
            performClearStatistic ();
            result= true;
            break;
                
         case R.id.menu_no_ad:
            upgradePremium ();
            result= true;
            break;
                    
         case R.id.menu_undo_sales:
            undoBillingSales ();
            result= true;
            break;
                
         case R.id.menu_about:
            showAbout ();
            result= true;
            break;

         case R.id.print_statistic:
            printStatisticToFile ();
            result= true;
            break;
                
         case R.id.print_game_tofile:
            {
               // Only the active game of a running round is exported here; the last finished game
               // has its own item below.
               Game g= mGames.getActGame();
               if (g == null || !mGames.isRoundRunning()) {
                  // Game not running
                  Toast.makeText(getActivity(), R.string.no_active_game, Toast.LENGTH_LONG).show();
               }
               else {
                  printGameToFile (g, true);
               }
            }
            result= true;
            break;

         case R.id.print_last_game_tofile:
            {
               Game g= mGames.getLastGame();
               if (g == null) {
                  Toast.makeText(getActivity(), R.string.no_last_game, Toast.LENGTH_LONG).show();
               }
               else {
                  printGameToFile (g, false);
               }
            }
            result= true;
            break;

         default:
            result= super.onOptionsItemSelected(item);
      }
         
      return result;
   }

   /**
    * Child fragments are found by container id in the child fragment manager; the result is null
    * when no fragment sits in that container.
    */
   public SouthFragment getSouthFragment () {
      return (SouthFragment) getChildFragmentManager().findFragmentById(R.id.south_fragment);
   }

   public TableFragment getTableFragment () {
      return (TableFragment) getChildFragmentManager().findFragmentById(R.id.table_fragment);
   }

   /**
    * Starts a round with the chosen game count after checking again that no round is running.
    */
   @Override
   public void onPlayDialogResult(int noGames) {
      
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      // start all games of the round
      if (!mGames.isRoundRunning()) {
         startGames (noGames);
      }
      else {
         // earlier started round was not aborted
         Toast.makeText(getActivity(), R.string.msg_running_round, Toast.LENGTH_LONG).show();
      }
   }
         
   /**
    * Receives a width from the continue dialog. When it exceeds 280, cards are shown at game end,
    * the screen is narrower than 540 dp and a game was played, a second 280-wide dialog opens
    * instead of the next game; an answer of 280 then fails the test and the next game starts.
    * Example: width 480 on a 411 dp screen opens the second dialog.
    */
   @Override
   public void onContinueDialogResult(int width) 
   {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      if (SC.SECOND_CTN_DLG_ENABLED && width > 280 &&
            SC.SHOW_CARDS_AT_GAME_END &&
            getResources().getConfiguration().screenWidthDp < 540 &&
            mGame.getGamePlayer() != -1) {
         Bundle b= new Bundle();
         b.putString("MESSAGE", getString(R.string.diag_continue_game));
         b.putInt("WIDTH", 280);

         FragmentTransaction ft= getFragmentManager().beginTransaction();
         DialogFragment d = new ContinueDialog();

         d.setArguments(b);
         d.setCancelable(true);
         d.show(ft, getString(R.string.diag_continue_game));
      }
      else {
         hideGameInActionBar ();
         playOneGame (false);
      }
   }
    
   /**
    * Replays the current game with the same deal, because playOneGame(true) skips shuffling.
    */
   @Override
   public void onContinueDialogRepeat() {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      hideGameInActionBar ();
      playOneGame (true);
   }

   /**
    * Stores the human bid and continues bidding after this player. For ass play (type 1) the
    * chosen color is the ace color and the trump color is fixed to 1; for other games it is the
    * trump color. A positive bid raises the minimum to the next type, so later bidders must name a
    * higher game.
    */
   @Override
   public void onBidDialogResult(int player, int gameType, int color) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      Bids bids= mGame.getBids();

      // Save choice
      bids.setGameType(player, gameType);
      if (gameType > 0) {
         if ( gameType== 1) {
            // ass play: trump color is herz
            bids.setAssColor(player, color);
            bids.setTrumpColor(player, 1);
         }
         else {
            bids.setTrumpColor(player, color);
         }
         bids.setMinGameType(gameType+1);
      }
                 
      // Continue bidding 
      bidding (bids, player);
   }

   /**
    * Acceptance is stored so startGames does not ask again, then the round starts; refusal ends
    * the process with exit code 2.
    */
   @Override
   public void onGAacceptDialogResult(boolean accept) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      if (accept) {
         // legal agreement accepted
         SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
         SharedPreferences.Editor editor= prefs.edit();
                 
         editor.putBoolean(getString(R.string.pfk_ga_accepted), accept);
         editor.commit();
                 
         startGames (SC.NO_GAMES_PER_ROUND);
      }
      else {
         // legal agreement not accepted => stop
         Toast.makeText(getActivity(), getString(R.string.diag_stop_no_ga), Toast.LENGTH_LONG).show();
         System.exit(2);
      }
   }
         
   /**
    * A change toggles the south layout between one and two lines and stores it as a string, the
    * form setPreferences parses. While the layout still differs from the default the question is
    * asked again; once it matches, or nothing changed, the round starts, and startGames does not
    * ask again because its question flag is already set.
    */
   @Override
   public void onAskCardLayoutResult(boolean changed) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      if (changed) {
         // toggle the layout
         if (SC.SOUTH_SHOW_ONE_LINE == SC.ONE_LINE) {
            SC.SOUTH_SHOW_ONE_LINE= SC.TWO_LINE;
         }
         else {
            SC.SOUTH_SHOW_ONE_LINE= SC.ONE_LINE;
         }
                         
         // change the preferences
         SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
         SharedPreferences.Editor editor= prefs.edit();
                                 
         editor.putString(getString(R.string.pf_key_south_layout), Integer.toString(SC.SOUTH_SHOW_ONE_LINE));
         editor.commit();

         if (SC.SOUTH_SHOW_ONE_LINE != SC.DEF_SOUTH_LAYOUT) {
            // ask again for the card layout
            performAskCardLayoutDialog ();
            return;
         }
      }
      // Start the first game
      startGames (SC.NO_GAMES_PER_ROUND);
   }

   /**
    * A cancelled dialog does nothing. Continue shows an interstitial and starts a new round; stop
    * returns to the start picture and, in ad mode, loads the banner and shows an interstitial.
    */
   @Override
   public void onStatisticDialogResult(boolean btnOkPressed, boolean continueGame) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      if (!btnOkPressed) {
         return;
      }
         
      if (continueGame) {
         // show an interstitial ad
         loadShowInterstitial (true);
         startGames (SC.NO_GAMES_PER_ROUND);
      }
      else {
         // show the start pictures
         showEndOfGamePicture (false);
         showStartPicture (true);
                 
         if (SC.AD_MODE_ENABLED) {
            // show a banner at the bottom
            showBannerBottom ();
                                
            loadShowInterstitial (true);
         }
      }
   }

   /**
    * Quitting saves the statistic first because System.exit ends the process without onPause;
    * declining re-arms the stop button.
    */
   @Override        
   public void onFinishDialogResult(boolean finish) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      if (finish) {
         // save statistic
         writeStatisticToFile ();
         System.exit(0);
      }
      else {
         mStopButton.setClickable(true);   
         mStopButton.setOnClickListener(onClickListener);
      }
   }
    
   /**
    * With show set, a loaded ad is shown and cleared in its shown callback; without one only a log
    * line is written. Either way a new ad is then requested, and a successful load replaces
    * mInterstitial. Nothing happens when ads are off.
    */
   private void loadShowInterstitial(boolean show) {
      
      if (!SC.AD_MODE_ENABLED) {
         return;
      }
    
      if (show) {
         if (mInterstitial != null) {
            // Show already existing interstitial
            mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
               @Override
               public void onAdFailedToShowFullScreenContent(AdError adError) {
                  Log.d("com.milelia.schafkopf", "The ad failed to show.");
               }

               @Override
               public void onAdShowedFullScreenContent() {
                  // do not show it a second time
                  mInterstitial = null;
                  Log.d("com.milelia.schafkopf", "The ad was shown.");
               }

               @Override
               public void onAdDismissedFullScreenContent() {
                  Log.d("TAG", "The ad was dismissed.");
               }
            });

            mInterstitial.show(getActivity());
         } else {
            Log.d("com.milelia.schafkopf", "The interstitial ad wasn't ready yet.");
         }
      }

      AdRequest adRequest = new AdRequest.Builder().build();
      InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
         @Override
         public void onAdLoaded(InterstitialAd interstitialAd) {
            mInterstitial = interstitialAd;
            Log.d("com.milelia.schafkopf", "onAdLoaded");
         }

         @Override
         public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("com.milelia.schafkopf", loadAdError.getMessage());
            mInterstitial = null;
         }
      };
      InterstitialAd.load(this.getActivity(), getString(R.string.interstitial_schafkopf_id), adRequest, adLoadCallback);
   }
 
   /**
    * The banner becomes visible only in the listener after an ad has loaded; a failed load leaves
    * its visibility as it was.
    */
   private void showBannerBottom() {
      
      if (!SC.AD_MODE_ENABLED) {
         return;
      }
    
      final AdRequest adRequest = new AdRequest.Builder().build();

      mBannerBottom.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            mBannerBottom.setVisibility(View.VISIBLE);
         }
      });
      mBannerBottom.loadAd(adRequest);
   }

   /**
    * Adds a new AdView to the container and sizes it as an anchored adaptive banner for the
    * current orientation. Example: 1080 pixels at density 2.625 give 411 dp, so the ad width is
    * 403 dp after the 8 dp margin.
    */
   private AdView getBannerAdView (View view)
   {
      FrameLayout adContainerView = (FrameLayout) view.findViewById(R.id.ad_banner_container);
      
      AdView adView= new AdView(getContext());
      adContainerView.addView(adView);
   
      Display display = getActivity().getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);

      float widthPixels = outMetrics.widthPixels;
      float density = outMetrics.density;

      int adWidth = (int) ((widthPixels / density)) - 8;

      // Get adaptive ad size and set it on the ad view.
      AdSize adSize= AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);

      adView.setAdSize(adSize);
      adView.setAdUnitId((getString(R.string.sb_bottom_id)));

      return adView;
   }

//--------------------------------

   @Override
   public void onClearStatisticResult () {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      // The statistic is replaced and written at once, so the next onResume does not read the old
      // figures back.
      mStatistic= new Statistic ();
      writeStatisticToFile ();
   }

//--------------------------------

   @Override
   public void onStossDialogResult (int level, int player, boolean stossed) {
         
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      // performStossRound records an accepted stoss and raises the level, or continues with the
      // next seat after a refusal.
      performStossRound (level, player, stossed);
   }

   /**
    * Hands the human double answer back to performDoubleRound, which records it and continues with
    * the next seat.
    */
   @Override
   public void onDoubleDialogResult (int player, boolean doppeln) {
         
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      performDoubleRound (player, doppeln);
   }

//--------------------------------         
   
   public void onLikeDialogResult (String message, boolean neverAgain) {
      Activity activity = getActivity();
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }
         
      // neverAgain only clears SC.LIKE_ENABLED in memory; nothing is written to preferences here.
      // The game-end continue dialog follows.
      if (neverAgain) {
         SC.LIKE_ENABLED= false;
      }
         
      endOfGameDialogs (message, false);
   }

   //----------------------------------------------------

   public void migrateFromPremium () {
      
      // Runs only when the old premium key exists. A premium user keeps ads off and has the legal
      // agreement marked accepted; others get stoss switched on. The old keys and the bonus keys
      // are removed and the ad flag is written under its current key.
      SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
      boolean premium= false;
   
      if (prefs.contains(getString(R.string.pf_premium))) {
         SharedPreferences.Editor editor= prefs.edit();
               
         premium= prefs.getBoolean(getString(R.string.pf_premium), false);
         SC.AD_MODE_ENABLED= prefs.getBoolean(getString(R.string.pf_no_ad), true);
         if (premium) {
            SC.AD_MODE_ENABLED= false;
            editor.putBoolean(getString(R.string.pfk_ga_accepted), true);
         }
         else {
            editor.putBoolean(getString(R.string.pf_key_stoss), true);
         }
         editor.remove(getString(R.string.pf_premium));
         editor.remove(getString(R.string.pf_no_ad));
         editor.putBoolean(getString(R.string.pf_ad_enabled), SC.AD_MODE_ENABLED);
   
         editor.remove(getString(R.string.pf_key_bonus_stoss));
         // remove obsolete bonus settings
         editor.remove(getString(R.string.pf_key_bonus_player_type));
         editor.remove(getString(R.string.pf_key_bonus_player_type_0));
         editor.remove(getString(R.string.pf_key_bonus_player_type_1));
         editor.remove(getString(R.string.pf_key_bonus_player_type_2));
         editor.remove(getString(R.string.pf_key_bonus_player_type_3));
         editor.remove(getString(R.string.pf_key_bonus_show_during));
         editor.remove(getString(R.string.pf_key_bonus_repeat));
         editor.remove(getString(R.string.pf_key_bonus_show_game_proposal));
         editor.remove(getString(R.string.pf_key_bonus_show_game_proposal));
   
         editor.commit();
      }
   }

   /**
    * A missing ad key marks a first launch; only then are all defaults written in one commit. The
    * values here match the fallbacks setPreferences uses when a key is absent.
    */
   public void initializePreferences () {
      String nameKey;
      
      SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
      if (!prefs.contains(getString(R.string.pf_ad_enabled))) {
         SharedPreferences.Editor editor= prefs.edit();
         
         editor.putString(getString(R.string.pf_user_name), SC.DEF_USER_NAME);
         editor.putBoolean(getString(R.string.pf_ad_enabled), true);
         editor.putBoolean(getString(R.string.pf_premium), false);
         editor.putBoolean(getString(R.string.pf_key_wenz), true);
         editor.putBoolean(getString(R.string.pf_key_geier), false);
         editor.putBoolean(getString(R.string.pf_key_cwenz), false);
         editor.putBoolean(getString(R.string.pf_key_stoss), true);
         editor.putBoolean(getString(R.string.pf_key_double), false);
         editor.putString(getString(R.string.pf_key_south_layout), Integer.toString(SC.DEF_SOUTH_LAYOUT));
         editor.putString(getString(R.string.pf_key_no_games), "12");
         editor.putInt(getString(R.string.pf_key_show_interval), 300);

         // Name and type keys are format strings filled with the seat index 0 to 3; player types
         // are stored as strings.
         for (int i = 0; i < 4; i++) {
            nameKey = getString(R.string.pf_key_player_name, i);
            String typeKey = getString(R.string.pf_key_player_type, i);

            editor.putString(nameKey, SC.DEFAULT_PLAYER_NAMES[i]);
            editor.putString(typeKey, Integer.toString(SC.DEF_START_PLAYER_TYPES[i]));
         }
         
         editor.putString(getString(R.string.pf_key_wenz_min_laufende), "2");
         editor.putString(getString(R.string.pf_key_price_assspiel), "10");
         editor.putString(getString(R.string.pf_key_price_solo), "50");
         editor.putString(getString(R.string.pf_key_price_schneider), "10");
         editor.putString(getString(R.string.pf_key_price_laufender), "10");
         editor.putBoolean(getString(R.string.pf_key_show_after), true);
         editor.putBoolean(getString(R.string.pf_key_show_game_proposal), false);
         editor.putBoolean(getString(R.string.pf_key_show_during), false);
         editor.putBoolean(getString(R.string.pf_key_repeat), true);
         editor.putString(getString(R.string.pf_key_show_proposal_mode), Integer.toString(0));
         editor.commit();
   
      }    
   }

   /**
    * Copies the stored settings into the static SC fields the game reads. Numeric settings are
    * stored as strings and parsed, so a non-numeric stored value makes Integer.parseInt throw
    * NumberFormatException.
    */
   public void setPreferences () {
      String nameKey;
   
      SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
      mNoGamesSinceInstall= prefs.getInt(getString(R.string.pf_key_games_since_install), 0);
      mNoRoundsSinceInstall= prefs.getInt(getString(R.string.pf_key_rounds_since_install), 0);
   
      SC.USER_NAME= prefs.getString(getString(R.string.pf_user_name), SC.DEF_USER_NAME); 
   
      SC.AD_MODE_ENABLED= prefs.getBoolean(getString(R.string.pf_ad_enabled), true);
      SC.PREMIUM_MODE= prefs.getBoolean(getString(R.string.pf_premium), false);
      
      if (!SC.PREMIUM_MODE) {
         // non premium users always get ads
         SC.AD_MODE_ENABLED= true;
      }
   
      // index: 2 color wenz, 3 geier, 4 wenz, 6..8 the tout variants
      SC.GAME_TYPE_ENABLED[4]= prefs.getBoolean(getString(R.string.pf_key_wenz), true);
      // Each tout variant follows its base type: 8 follows 4, 7 follows 3, and 6 is read from the
      // same key as 2.
      SC.GAME_TYPE_ENABLED[8]= SC.GAME_TYPE_ENABLED[4];
      SC.GAME_TYPE_ENABLED[3]= prefs.getBoolean(getString(R.string.pf_key_geier), false);
      SC.GAME_TYPE_ENABLED[7]= SC.GAME_TYPE_ENABLED[3];
      SC.GAME_TYPE_ENABLED[2]= prefs.getBoolean(getString(R.string.pf_key_cwenz), false);
      SC.GAME_TYPE_ENABLED[6]= prefs.getBoolean(getString(R.string.pf_key_cwenz), false);
           
      SC.SOUTH_SHOW_ONE_LINE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_south_layout), Integer.toString(SC.DEF_SOUTH_LAYOUT)));
      SC.NO_GAMES_PER_ROUND= Integer.parseInt(prefs.getString(getString(R.string.pf_key_no_games), "12"));
      SC.DOUBLE_ENABLED= prefs.getBoolean(getString(R.string.pf_key_double), false);
      SC.STOSS_ENABLED= prefs.getBoolean(getString(R.string.pf_key_stoss), true);
      SC.TABLE_SHOW_INTERVAL= prefs.getInt(getString(R.string.pf_key_show_interval), 300);

      // Names fall back to the default names and types to the default start types for each seat.
      for (int i = 0; i < 4; i++)
      {
         nameKey = getString(R.string.pf_key_player_name, i);
         String typeKey = getString(R.string.pf_key_player_type, i);

         SC.PLAYER_NAMES[i] = prefs.getString(nameKey, SC.DEFAULT_PLAYER_NAMES[i]);
         SC.PLAYER_TYPES[i] = Integer.parseInt(prefs.getString(typeKey, Integer.toString(SC.DEF_START_PLAYER_TYPES[i])));
      }
         
      if (SC.PLAYER_NAMES[3].equals("Franz1006")) {
         // replace data during migration from premium to ads
         SC.PLAYER_NAMES[3]= "Franz";
      }

      SC.GoW_MIN_LAUFENDE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_wenz_min_laufende), "2"));

      SC.ASS_PLAY_PRICE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_price_assspiel), "10"));
      SC.SOLO_G_W_PRICE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_price_solo), "50"));
      SC.SCHNEIDER_PRICE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_price_schneider), "10"));
      SC.LAUFENDE_PRICE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_price_laufender), "10"));

      SC.SHOW_CARDS_AT_GAME_END= prefs.getBoolean(getString(R.string.pf_key_show_after), true);
      SC.SHOW_GAME_PROPOSAL= prefs.getBoolean(getString(R.string.pf_key_show_game_proposal), false);
      SC.PLAY_OPEN= prefs.getBoolean(getString(R.string.pf_key_show_during), false);
      SC.REPEAT_GAME_ENABLED= prefs.getBoolean(getString(R.string.pf_key_repeat), true);
      
      SC.RECOMMEND_MODE= Integer.parseInt(prefs.getString(getString(R.string.pf_key_show_proposal_mode),
                           Integer.toString(0)));
   }

   /**
    *  starts a round of games after the legal agreement and card layout questions
    */
   private void startGames (int noGames) {
      // Two gates come first, each handing over to a dialog whose answer calls startGames again:
      // the legal agreement, then a one-time card layout question asked only when the layout
      // differs from the default. The question flag is stored before asking, so it is asked once
      // even if that dialog is dismissed. Then the start views are hidden, round money is reset
      // and the first game starts.
      SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
   
      if (!prefs.getBoolean(getString(R.string.pfk_ga_accepted), false)) {
         // ask for accepting legal agreement
         performGAacceptDialog ();
         return;
      }
   
      if (!prefs.getBoolean(getString(R.string.pfk_card_layout_question), false)) {
         // ask only once for the card layout of the South area
         SharedPreferences.Editor editor= prefs.edit();
         editor.putBoolean(getString(R.string.pfk_card_layout_question), true);
         editor.commit();
         
         if (SC.SOUTH_SHOW_ONE_LINE != SC.DEF_SOUTH_LAYOUT) {
            performAskCardLayoutDialog ();
            return;
         }
      }
   
      mPlayImage.setVisibility(View.INVISIBLE);
      mPlayImage.setClickable(false);
      mPlayButton.setVisibility(View.INVISIBLE);
      mPlayButton.setClickable(false);
      mStopButton.setVisibility(View.INVISIBLE);
      mStopButton.setClickable(false);
        
      mGames.setNoGames (noGames);
      mStatistic.resetRoundMoney ();
 
      if (SC.IS_ANALYTICS) {
         SchafkopfActivity.mFirebaseAnalytics.logEvent("round_start", null);
      }

      // Only a request; the VM may ignore it.
      System.gc();
        
      // reset ads in round
      mAdsInRound= 0;

      playOneGame (false);
   }

   /**
    * starts the next game of the round or ends the round if all games are played
    */
   private void playOneGame (boolean repeat) {                        
      // getNewGame returns null once the round has run out of games. Otherwise every player is
      // prepared, a new deal is made unless the game is a repeat, and play goes on to the doubling
      // question when enabled or straight to dealing and bidding.
      if ((mGame= mGames.getNewGame (repeat)) != null) {
         // play game 
         showGamesMoneyOnActionBar (mGames.getNoActGame()+1, mGames.getNoGames(), mStatistic.getRoundMoney(3), true);
                 
         if (SC.IS_ANALYTICS) {
            SchafkopfActivity.mFirebaseAnalytics.logEvent("game_start", null);
         }
                  
         // initialize the game
         for (int i= 0; i < 4; ++i) {
            mPlayers[i].prepareNewGame (mGame);
         }
               
         // A repeated game keeps its deal. New cards are shuffled only for a new game, or the fixed
         // test deal is used when SC.GIVE_TEST_CARDS is set.
         if (!repeat) {
            // a repeated game keeps the same cards
            if (!SC.GIVE_TEST_CARDS) {
               mGame.shuffleCards ();
            }
            else  {
               giveTestCards ();
            }
         }
            
         if (SC.DOUBLE_ENABLED) {
            performDoubleRound (-1, false);
         }
         else {
            dealAllCardsAndStartBidding ();
         }
      }
      else {
         Toast.makeText(getActivity(), 
                        getString(R.string.end_of_games, mGames.getNoActGame()+1, mGames.getNoGames()), 
                        Toast.LENGTH_LONG).show();     
         
         ++mNoRoundsSinceInstall;
         
         // An index of 0 or more means at least one game of this round was started; the statistic
         // dialog opens and the index returns to -1, which onCreateOptionsMenu and the bundle
         // restore read as no running game.
         if (mGames.getNoActGame() >= 0) {
            if (SC.IS_ANALYTICS) {
               setGameRoundAnalytics(mStatistic);
            }

            // reset interstitial in round counter
            mAdsInRound= 0;

            // all games are done => show statistic
            showStatistic (true  /* end of game*/);
            mGames.getNewGame ();
            mGames.setNoActGame (-1);
         }
         
         showGamesMoneyOnActionBar (mGames.getNoActGame()+1, mGames.getNoGames(), mStatistic.getRoundMoney(3), false);
      }
   }

   /**
    * Logs round_end, then round_manu_won when south ends the round with zero or more, and
    * round_manu_best when no other seat has more than south. Example: money {-30, 10, 0, 20} logs
    * won and best; {40, -60, 0, 20} logs won only. A tie with south still counts as best.
    */
   private void setGameRoundAnalytics(Statistic statistic) {
      int i;
      boolean best;
      int []roundMoney= new int[4];

      // round played
      SchafkopfActivity.mFirebaseAnalytics.logEvent("round_end", null);

      for (i= 0, best= true; i < 4; ++i) {
         roundMoney[i]= statistic.getRoundMoney(i);
      }

      if (roundMoney[3] >= 0) {
         // round won
         SchafkopfActivity.mFirebaseAnalytics.logEvent("round_manu_won", null);
         for (i= 0; i < 4; ++i) {
            if (i == 3) {
               continue;
            }
            if (roundMoney[i] > roundMoney[3]) {
               best= false;
               break;
            }
         }
         if (best) {
            SchafkopfActivity.mFirebaseAnalytics.logEvent("round_manu_best", null);
         }
      }
   }

   private void performClearStatistic () {
      DialogFragment d;
    
      FragmentTransaction ft= getFragmentManager().beginTransaction();

      d= new ClearStatisticDialog();
      d.setCancelable(true);
      d.show(ft, getString(R.string.clear_statistic));
   }
   
   /**
    * Passes counters, names and money to the statistic dialog. A game that is still running is not
    * counted, so index 4 with an unfinished game is passed as 3. Without a game count, 0 games and
    * index -1 are passed.
    */
   private void showStatistic (boolean endOfGame) {
      DialogFragment d;
    
      Bundle b= new Bundle ();

      if (mGames.getNoGames() > -1) {
         b.putInt("NO_GAMES", mGames.getNoGames());
         // do not count a running game
         int  noActGame= mGames.getNoActGame();
         if (mGames.getActGame() != null && !mGames.getActGame().isFinished()) {
            noActGame--;
         }
         b.putInt("NO_ACT_GAME", noActGame);
      }
      else {
         b.putInt("NO_GAMES", 0);
         b.putInt("NO_ACT_GAME", -1);
      }
    
      String [] names= new String [4];
      int [] roundResult= new int [4];
      int [] totalResult= new int [4];
    
      // show total data and round data
      for (int i= 0; i < 4; ++i) {
         names[i]= mPlayers[i].getName();
         roundResult[i]= mStatistic.getRoundMoney(i);
         totalResult[i]= mStatistic.getTotalMoney(i);                   
      }
    
      b.putInt("TOTAL_NO_GAMES", mStatistic.getTotalNoGames());
      b.putStringArray("NAMES", names);
      b.putIntArray("ROUND_RESULT", roundResult);
      b.putIntArray("TOTAL_RESULT", totalResult);
      b.putBoolean("END_OF_GAME", endOfGame);
      
      FragmentTransaction ft= getFragmentManager().beginTransaction();

      d = new StatisticDialog();
      d.setArguments(b);
      d.show(ft, getString(R.string.title_game_statistic));
   }

   /**
    *  returns true if a previous move is available
    */
   private boolean isLastMoveAvailable (boolean showMessage) 
   {
      Toast toast;
    
      Game g= mGames.getActGame();
      if (g == null || g.isFinished()) {
         // Game not running
         if (showMessage) {
            toast= Toast.makeText(getActivity(), getString(R.string.no_active_game), Toast.LENGTH_LONG);
            toast.show();
         }
         return false;
      }
    
      // A previous trick exists only in a running game with round count 1 to 7: count 0 has no
      // finished trick and 8 means the game is over. Example: count 3 makes round 2 the last move.
      // showMessage decides whether a failure also shows a toast.
      int rc= g.getRoundCount();
      if (rc <=0 || rc >= 8) {
         // no complete round played yet
         if (showMessage) {
            toast= Toast.makeText(getActivity(), getString(R.string.no_previous_round), Toast.LENGTH_LONG);
            toast.show();
         }
         return false;
      }
    
      --rc;
      Round r= g.getRound(rc);
      if (r == null) {
         // no complete round played yet
         if (showMessage) {
            toast= Toast.makeText(getActivity(), getString(R.string.no_previous_round), Toast.LENGTH_LONG);
            toast.show();
         }
         return false;
      }
   
      return true;
   }

   /**
    * takes back the cards of the active round
    */
   private void undoLastTrick () 
   {
      Game g;
      Round r;
      Card c;
      int rc;
    
      // Gives the cards of the current trick back to their owners, removes that trick and marks
      // the game repeated, so onEndOfRoundClick and endOfGameHandling leave it out of the
      // statistic. If an earlier trick remains, its cards are redrawn on the table; if none
      // remains, the game restarts with the same deal. The menu offers this only for a running
      // game with a type, so g is not null here.
      g= mGames.getActGame();
      rc= g.getRoundCount();
      r= g.getActiveRound();
        
      for (int i=0; i< 4; ++i) {
         // give the played cards back to the players
         // south's hand is redrawn, and so disarmed, even when south had no card in the trick
         if (r.getCard(i) != null || mPlayers[i].isPlayingManual()) {
            if (r.getCard(i) != null) mPlayers[i].addCard(r.getCard(i), g.getTrumpSequence());

            if (mPlayers[i].isPlayingManual()) {
               // update SouthField
               Card [] selectedCards= mPlayers[i].getCards ();
               int noCards= 0;
                  
               // count the cards
               for (int j= 0; j < selectedCards.length; ++j) 
               {
                  if (selectedCards[j]!=null) {
                     ++noCards;
                  }
               }
                 
               // create array of card indexes
               int [] cardIndex= new int [noCards];
               // Only the first noCards slots of the hand are read.
               for (int j= 0; j < noCards; ++j) {
                  c= selectedCards[j];
                  if (c != null) {
                     cardIndex[j]= c.getCardIndex();
                  }
                  else {
                     cardIndex[j]= -1;
                  }
               }
                  
               mSouthListener.giveCardsToSouth (cardIndex);
               // no card is allowed until the table is clicked, also after a recreate
               mSouthListener.selectCardToPlay (new Card [0], i, null);
            }
            else {
               // update the player's field
               mPlayers[i].showCards (rc-1, SC.PLAY_OPEN);
            }
         }
      }

      // the restored trick waits for a click on the table, not for south's card
      mWaitForManualCard= false;

      // A repeated game is not added to the statistic or the lifetime count when it ends.
      g.setRepeated (true);
      g.removeActiveRound ();
        
      // A count of 0 or more means an earlier trick is still in the game; a negative count leaves
      // no trick, so the game restarts below.
      if (g.getRoundCount() >= 0) {
         r= g.getActiveRound ();
                                    
         int startPos= r.getRoundStarter();
                
         // clear CardField
         mTableListener.initializeRound ();
                
         int p;
         Card card;
               
         // show the cards of the round without delay
         int showInterval= SC.TABLE_SHOW_INTERVAL;
         // The show interval is global, so it is zeroed only for this redraw and restored right
         // after. Cards are drawn in play order from the round starter: starter 2 gives seats 2,
         // 3, 0, 1.
         SC.TABLE_SHOW_INTERVAL= 0;
         for (int i= 0; i < 4; ++i) {
            p= (startPos+i)%4;
            card= r.getCard(p);
            if (card != null) {
               mTableListener.showCardOnTable (p, card);
            }
         }
         
         SC.TABLE_SHOW_INTERVAL= showInterval;
      }
      else {
         // restart the last game
         mTableListener.initializeRound ();
         Toast.makeText(getContext(), getString(R.string.restart_game), Toast.LENGTH_LONG).show();
            
         playOneGame (true);
      }
   }

   /**
    * Sends names, the index of the last complete trick, its starter and its four card indexes to
    * the last-move dialog; isLastMoveAvailable has confirmed that trick exists.
    */
   private void showLastMove () 
   {
      DialogFragment f;
      FragmentTransaction ft;
    
      if (!isLastMoveAvailable (true)) {
         return;
      }

      Game g= mGames.getActGame();

      int rc= g.getRoundCount();
      Round r= g.getRound(rc-1);
   
      // start the show last move dialog to show the round cards
      Bundle b= new Bundle ();
        
      // provide player names
      String [] pNames= new String [4];
      for (int i= 0; i < 4; ++i) {
         pNames[i]= mPlayers[i].getName();
      }
      b.putStringArray("NAMES", pNames);

      b.putInt("ROUND_NO", rc-1);        
      b.putInt("ROUND_STARTER", r.getRoundStarter());
        
      Card [] rCards= r.getRoundCards ();
      int [] rIdx= new int [4];
        
      for (int i=0; i < 4; ++i) {
         rIdx[i]= rCards[i].getCardIndex();
      }
      b.putIntArray("ROUND_CARDS", rIdx);

      ft= getFragmentManager().beginTransaction();
      f= new LastMoveDialog ();
      f.setArguments(b);
      f.setCancelable(true);
      f.show(ft, getString(R.string.title_game_statistic));
   }

   /**
    * For an unfinished game, shows points, last stoss, double flags, game player and ass holder of
    * every seat; otherwise only a toast.
    */
   private void showStatus () 
   {
      Toast toast;
      DialogFragment f;
      FragmentTransaction ft;

      Game g= mGames.getActGame();
    
      if (g != null  && !g.isFinished()) {
         Bundle b= new Bundle ();
        
         // provide player names
         String [] pNames= new String [4];
         int [] pPoints= new int [4];
         int [] pStoss= new int [4];
         boolean [] pDouble= new boolean [4];

         for (int i= 0; i < 4; ++i) {
            pNames[i]= mPlayers[i].getName();
            pPoints[i]= g.getPoints(i);
            pStoss[i]= g.getLastStoss(i);
            pDouble[i]= g.getDouble(i);
         }

         b.putStringArray("NAMES", pNames);
         b.putIntArray("POINTS", pPoints);
         b.putIntArray("STOSS_INFO", pStoss);
         b.putBooleanArray("GEDOPPELT", pDouble);
         b.putInt("GAME_PLAYER", g.getGamePlayer());
         b.putInt("ASS_HOLDER", g.getAssHolder());

         ft= getFragmentManager().beginTransaction();
                           
         f= new StatusDialog ();
         f.setArguments(b);
         f.setCancelable(true);
         f.show(ft, getString(R.string.title_game_statistic));
      }
      else {
         // Game not running
         toast= Toast.makeText(getActivity(), getString(R.string.no_active_game), Toast.LENGTH_LONG);
         toast.show();
      }
   }

   /**
    * The about dialog receives version name, version code and the ad flag.
    */
   private void showAbout () 
   {
      FragmentTransaction ft;
      DialogFragment f;
      Bundle b;

      b= new Bundle ();
        
      b.putString("VERSION_STRING", getVersionName());
      b.putString("VERSION_CODE", Integer.toString(getVersionCode()));
      b.putBoolean("AD_MODE_ENABLED", SC.AD_MODE_ENABLED);
   
      ft= getFragmentManager().beginTransaction();
      f= new AboutDialog ();
      f.setArguments(b);
      f.setCancelable(true);
      f.show(ft, null);
   }

   /**
    * Returns 0 when the package lookup fails; getVersionName returns null in the same case.
    */
   public int getVersionCode() {
      int versionCode= 0;
      try {
         PackageInfo packageInfo= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
         versionCode = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
      }
      return versionCode;
   }
   
   public String getVersionName() {
      String versionName= null;
      
      try {
         versionName= getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      
      return versionName;
   }

   /**
    * Asks the players in turn whether they want to double
    */   
   private void performDoubleRound (int p, boolean doubled) 
   {
      int startPos;
     
      // Asks each seat in play order from the round starter whether to double. p = -1 starts the
      // question: the first four cards are dealt and position 0 is next. A seat 0 to 3 is a human
      // answer from the dialog, recorded before the question resumes one position later. A human
      // seat stops the loop with a dialog; after the last seat the count is shown and all eight
      // cards are dealt.
      if (p == -1) {
         // start of the round: give the first four cards to the players
         giveAndShowCards (4);
         startPos=0;
      }
      else {
         // receive last player data
         int pos= mGame.getPosInRound(p);
       
         if (doubled) {
            mGame.setDouble (p, true);
            showInfo (p, getString(R.string.show_double), true);
         }
         else {
            mGame.setDouble (p, false);
         }
         startPos= pos + 1;
      }
    
      for (int i= startPos; i < 4; ++i) {
         // Example: round starter 1 gives seats 1, 2, 3, 0; if seat 3 is human, its answer resumes
         // at position 3, which is seat 0.
         p= (mGame.getRoundStarter()+i)%4;
         
         if (mPlayers[p].isPlayingManual()) {
            // A human player is playing => show dialog
            performDoubleDialog (p);
            return;
         }
         else {
            // let the ai player decide
            if (mPlayers[p].wantDouble (mGame)) {
               showInfo (p, getString(R.string.show_double), true);
               mGame.setDouble (p, true);
            }
            else {
               mGame.setDouble (p, false);
            }
         }
      }
    
      if (mGame.getNoOfDouble() > 0) {
         // update actionbar
         showDoubleInActionbar (mGame.getNoOfDouble());
      }
        
      dealAllCardsAndStartBidding ();
   }

   /**
    * Deals all eight cards and starts bidding from the game starter; -1 tells bidding that no bid
    * is pending.
    */
   private void dealAllCardsAndStartBidding ()
   {
      // give cards
      giveAndShowCards (8);

      // bidding 
      bidding (mGame.getBids(), -1);
   }

   /**
    * Each seat takes its block of eight in the game cards, starting at seat*8, and receives the
    * first noCards of it. Example: noCards 4 gives seat 2 cards 16 to 19. Computer seats are
    * redrawn with 8-noCards as first argument, and south's block at 24 = 3*8 is sorted by the
    * normal trump sequence and sent as indexes, -1 for an empty slot.
    */
   private void giveAndShowCards (int noCards) 
   {
      for (int i= 0; i < 4; ++i) {
         mPlayers[i].setCards (mGame.getGameCards(), i * 8, noCards);
         
         if (!mPlayers[i].isPlayingManual()) {
            mPlayers[i].showCards (8 - noCards, SC.PLAY_OPEN);
         }
      }
    
      Card [] c= mPlayers[3].sortCards(mGame.getGameCards(), 24, noCards, 
                                       SC.TRUMP_SEQUENCE_NORMAL);

      // update SouthField
      int [] cardIndex= new int [noCards];
      for (int i= 0; i < noCards; ++i) {
         if (c[i]!=null) {
            cardIndex[i]= c[i].getCardIndex();
         }
         else {
            cardIndex[i]= -1;
         }
      }
        
      mSouthListener.giveCardsToSouth (cardIndex);
   }
   
   /**
    * plays the next card of the round; cardIndex >= 0 is a card selected manually by player p
    */
   private void playOneRound (int cardIndex, int p) 
   {
      int pos;
      int roundStarter;

      // Plays at most one card. cardIndex 0 to 31 is the human card chosen for seat p; cardIndex
      // -1 asks for the next card, with p the seat whose turn follows or -1 for the trick's first
      // card. The seat to act is (roundStarter + position) % 4. When the table reports a shown
      // card through onTableCardDisplayed, this method runs again for the following seat.
      roundStarter= mGame.getRoundStarter();

      // p is located by its position in the trick; -1 stands for position 0.
      if (p != -1) {
         pos= mGame.getPosInRound(p);
      }
      else {
         pos= 0;                     
      }
    
      // serialize the card playing
      synchronized (SchafkopfActivity.PLAY_ONE_ROUND_LOCK) {
        
         PlayRuleResult selected= null;
       
         // Every seat's hand size is checked before anything changes; on a mismatch an analytics
         // event is logged and the step is abandoned.
         if (!checkPlayersNoCards()) {
            SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_all_p_before", null);
            return;
         }
        
         // A manual card clears the wait flag, is recorded for p with rule type manual, leaves the
         // hand and is drawn on the table.
         if (cardIndex >= 0) {
            // manual card selected
            mWaitForManualCard= false;

            if (!mPlayers[p].checkNoCards(mGame)) {
               // problem with number of cards
               SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_cards_manual_after", null);
               return;
            }
         
            pos= mGame.getPosInRound(p);
            selected= new PlayRuleResult(CRules.RT_MANUAL);
            selected.setCard(SC.CARDS[cardIndex]);
         
            mGame.putCard (p, selected);
         
            mPlayers[p].removeCard(cardIndex);
         
            mTableListener.showCardOnTable (p, SC.CARDS[cardIndex]);
         }
         else {
            // Position 4 or more means all four cards lie, so no card is played here.
            if (pos < 4) {
               p= (roundStarter+pos)%4;
                                 
               // The stoss question runs once per game, after the first card of the first trick
               // and before position 1 acts; performStossRound resumes play itself when it
               // finishes. The flag is set here too, so a stoss dialog still open does not start
               // the question again.
               if (SC.STOSS_ENABLED && mGame.getRoundCount() == 0 && pos == 1 && !mStossRoundDone) {         
                  performStossRound (0, -1, false);
                  mStossRoundDone= true;
               }
               else {
                  if (mPlayers[p].isPlayingManual()) {
                     // The allowed cards are passed to south together with a recommended card.
                     Card [] allowedCards= mGame.getAllowedCards (mPlayers[p]);
                     if (!mPlayers[p].checkNoCards(mGame)) {
                        // problem with number of cards
                        SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_cards_manual_before", null);
                        return;
                     }

                     // ask player for manual selection
                     mWaitForManualCard= true;
                     // The wait flag is set before asking, so a state save during the choice
                     // records that south owes a card. The computer's own choice for this seat
                     // serves as the recommendation; a NullPointerException from it is ignored
                     // unless a card-count check fails, which ends the step.
                     try {
                        selected= mPlayers[p].selectCardToPlay(mGame);
                     } catch (NullPointerException e) {
                        if (checkPlayersNoCards() == false || checkPlayersNoCards() == false) {
                           SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_play_manual_recom", null);
                           return;
                        }
                     }
                     if (selected != null)
                        mSouthListener.selectCardToPlay(allowedCards, p, selected.getCard());
                     else
                        mSouthListener.selectCardToPlay(allowedCards, p, null);
                  }
                  else {
                     if (!mPlayers[p].checkNoCards(mGame)) {
                        // problem with number of cards
                        SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_cards_before", null);
                        return;
                     }

                     if (!checkPlayersNoCards()) {
                        SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_all_p_auto_before", null);
                        return;
                     }
                                 
                     // Ask player which card he wants to play next
                     try {
                        // A null choice is written to the debug log through printGame with a null
                        // writer; the step then ends below without a card.
                        selected= mPlayers[p].selectCardToPlay(mGame);
                        if (selected == null) {
                           Log.d("com.milelia.schafkopf", "!!!!!!!!!!!!!!!!! selected == null");
                           try {
                              printGame(null, mGame, true);
                           } catch (IOException e) {
                              e.printStackTrace();
                           }
                        }
                     } catch (NullPointerException e) {
                        // The NullPointerException is rethrown when both card-count checks pass;
                        // with a wrong count it is logged as an analytics event and the step ends.
                        if (mPlayers[p].checkNoCards(mGame)) {
                           if (checkPlayersNoCards()) {
                              throw e;
                           }
                           else {
                              SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_all_p_auto_after", null);
                              return;
                           }
                        }
                        else {
                           SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_cards_np", null);
                           return;
                        }
                     }
                                 
                     // Without a card the step ends and no further turn follows.
                     if (selected == null || selected.getCard() == null) {
                        // no card to play
                        return;
                     }
                                             
                     if (!mPlayers[p].checkNoCards(mGame)) {
                        // problem with number of cards
                        if (SC.IS_ANALYTICS) {
                           SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_cards_after", null);
                        }
                        return;
                     }
                                             
                     try {
                        // The game records the card first, then it leaves the hand, the hand is
                        // redrawn and only then the card is drawn on the table, which leads to the
                        // next seat's turn.
                        mGame.putCard(p, selected);

                        // move card from player to CardField
                        mPlayers[p].removeCard(selected.getCard().getCardIndex());
                        
                        // update the player's field
                        mPlayers[p].showCards (mGame.getRoundCount(), SC.PLAY_OPEN);
                                     
                        mTableListener.showCardOnTable (p, selected.getCard());
                     } catch (NullPointerException e) {
                        if (checkPlayersNoCards() == false) {
                           SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_all_p_play_after", null);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   // Hier kommen die Kartenlisteners rein 
   public void onCardSelected (int cardIndex, int p) 
   {
      Activity activity= getActivity();
   
      if (activity == null) {
         return;
      }
      if (activity.isFinishing()) {
         return;
      }

      // The human card goes through the same locked path as computer cards.
      playOneRound (cardIndex, p);
   }

   // called every time a new card is displayed at the table
   public void onTableCardDisplayed (int p)
   {
      int pos;
   
      // The seat after p acts next; example: p = 3 passes seat 0, whose position in the trick
      // playOneRound then looks up.
      pos= (p+1)%4;
      playOneRound (-1, pos);
   }

   /**
    * Closes a finished trick: info texts are hidden after the first trick, the next round opens,
    * and a tout or sie game ends once the opponents have taken a trick. After eight tricks the
    * game is scored and the continue dialog opens; otherwise the next trick starts with its first
    * card.
    */
   public void onEndOfRoundClick () 
   {
      String message;
      Game g;
   
      if (mGame.getRoundCount() == 0) {
         // clear all text
         hideAllInfo ();
      }
      
      mGame.newRound();
   
      int gameType= mGame.getGameType();
      
      // tout and sie games (6..10 without 5) end as soon as the opponents win a round
      boolean toutOrSie= (gameType == 9 || gameType == 6 || gameType == 7 ||
                   gameType == 8 || gameType == 10);
    
      // Forcing the count to 8 sends the game into the end branch below. Example: game type 9 with
      // one opponent trick ends at once, while type 5 plays on.
      if (toutOrSie && mGame.getNoOpponentRounds() > 0) {
         mGame.setRoundCount (8);
      }
    
      if (mGame.getRoundCount() >= 8) {
         // A game in which a random card choice happened is written to the debug log before
         // scoring.
         if (mGame.wasRandom()) {
            Log.d("com.milelia.schafkopf", "!!!!!! Random card selection occured !!!!!!");
            try {
               printGame(null, mGame, true);
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         showEndOfGamePicture(SC.SHOW_CARDS_AT_GAME_END);
            
         g= mGame;
            
         // Type 0 or -1 means nobody played: the type is set to 0, the game counts in the
         // statistic unless repeated, and the continue dialog shows the pass message.
         if (g.getGameType() == 0 || g.getGameType() == -1){
            message= getString(R.string.all_weiter);
            g.setGameType (0);
            if (!g.isRepeated()) {
               mStatistic.addGame (mPlayers, g);
               ++mNoGamesSinceInstall;
            }
            endOfGameDialogs(message, true);
            return;
         }
            
         message= endOfGameHandling (toutOrSie);
            
         endOfGameDialogs(message, true);
         return;
      }
      if (mGame.getRoundCount() == 1) {
         // clear all text
         hideAllInfo ();
      }
        
      playOneRound (-1, -1);
   }
    
   /**
    * Opens the continue dialog with the message; it gets width 280 on screens at most 320 dp wide
    * when hands are shown and a game was played, otherwise 480.
    */
   private void endOfGameDialogs (String message, boolean allowLike) {
      FragmentTransaction ft;
      DialogFragment f;
      Bundle b;
    
      if (SC.IS_ANALYTICS) {
         SchafkopfActivity.mFirebaseAnalytics.logEvent("game_played", null);
      }
   
      b= new Bundle ();
      b.putString("MESSAGE", message);

      if (SC.SHOW_CARDS_AT_GAME_END && 
          getResources().getConfiguration().screenWidthDp <= 320 &&
          mGame.getGamePlayer() != -1) {
         b.putInt("WIDTH", 280);
      }
      else {
         // Larger panel
         b.putInt("WIDTH", 480);
      }
      ft= getFragmentManager().beginTransaction();
         
      f = new ContinueDialog();
      f.setArguments(b);
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_continue_game));
   }

   /**
    * Fixes the result, builds the result text from string resources, adds a non-repeated game to
    * the statistic and decides whether an interstitial is due.
    */
   private String endOfGameHandling (boolean toutOrSie) {
      String message;
    
      // set final game results
      mGame.setResult ();

      GameResult h= mGame.getResult();
      int playerPoints= h.getPlayerTeamPoints();
      int opponentPoints= h.getOpponentTeamPoints();
            
      // create results message
      if (h.isPlayerWinner()) {
         // game player won the game         
         message= getString(R.string.res_player_win, mPlayers[h.getGamePlayer()].getName(), playerPoints);

         if (h.getGameType() == 1) {
            message= message + getString(R.string.res_partner, mPlayers[h.getAssHolder()].getName());
         }

         if (h.isOpponentSchwarz()) {
            message= message + getString(R.string.res_opp_schwarz);
         }
         else if (h.isOpponentSchneider()) {
            message= message + getString(R.string.res_opp_schneider);
         }
      }
      else {
         // game player lost the game
         message= getString(R.string.res_player_loose, mPlayers[h.getGamePlayer()].getName(), playerPoints);

         if (h.getGameType() == 1) {
            message= message + getString(R.string.res_partner, mPlayers[h.getAssHolder()].getName());
         }

         if (h.isPlayerSchwarz()) {
            message= message + getString(R.string.res_ply_schwarz);
         }
         else if (h.isPlayerSchneider()) {
            message= message + getString(R.string.res_ply_schneider);
         }
      }        
    
      // Opponent points always follow; positive laufende are reported as with, negative ones as
      // without their absolute number.
      message += getString(R.string.res_opp_points, opponentPoints);
      int laufende= h.getLaufende();
      if (laufende > 0) {
         message += getString(R.string.res_with_laufende, laufende);
      }
      if (laufende < 0) {
         message += getString(R.string.res_wo_laufende, -laufende);
      }
                     
      if (h.getStossLevel() > 0) {
         String stossStr;
         // Stoss level L names the stoss of level L-1: 1 is contra, 2 re, 3 bock, 4 sup.
         int level= h.getStossLevel()-1;
         switch (level) {
         case 0: stossStr= getString(R.string.stoss_contra); break;
         case 1: stossStr= getString(R.string.stoss_re); break;
         case 2: stossStr= getString(R.string.stoss_bock); break;
         case 3: stossStr= getString(R.string.stoss_sup); break;
         default: stossStr= ""; break;
         }
         message += getString(R.string.res_stoss, stossStr);
      }
    
      if (h.getNoOfDouble() > 0) {
         message += getString(R.string.res_double, h.getNoOfDouble());
      }
            
      // show price
      int price= h.getPrice();
      // Prices are in cents. Example: 50 is shown as cents, 250 as euros with 2.5.
      if (price < 100) {
         // show price in Cents
         message += getString(R.string.res_price_cent, price);
      }
      else {
         // show price in Euros
         message += getString(R.string.res_price_euro, price/100f);
      }

      if (!mGame.isRepeated()) {
         mStatistic.addGame(mPlayers, mGame);
         ++mNoGamesSinceInstall;

         // Every 127th game of the total statistic, such as the 127th and the 254th, asks for a
         // store rating.
         if (mStatistic.getTotalNoGames() % 127 == 0) {
            // request a rating
            showRatingUserInterface (getActivity());
         }
      }
        
      // An interstitial is due when the manual game player lost a game other than ass play, when
      // the type is 6, 8, 9 or 10, on every twelfth game index in rounds longer than twelve games,
      // or with four or more laufende. Only the first two due games of a round show an ad, but
      // every due game is counted. Example: in a round of 24, index 12 is due.
      if (SC.AD_MODE_ENABLED) {
         boolean lost= false;
         int interValue= Integer.parseInt("12");
         
         if (!h.isPlayerWinner() && mGame.getGameType() != 1 && mPlayers[mGame.getGamePlayer()].isPlayingManual()) { 
            lost= true;
         } 
         if (mGame.getGameType() == 6 
               || mGame.getGameType() == 8 
               || mGame.getGameType() == 9 
               || mGame.getGameType() == 10) 
         { 
            lost= true;
         } 
         if (mGames.getNoGames() > interValue && 
             mGames.getNoActGame() > 0 &&
             mGames.getNoActGame() % interValue == 0) 
         { 
            lost= true;
         } 
                  
         if (mGame.getResult() != null) { 
            int lau=  mGame.getResult().getLaufende(); 
         
            if (lau >= 4) { 
               lost= true; 
            }         
         } 
                  
         if (lost) {
            if (mAdsInRound < 2) {
               loadShowInterstitial (true);                  
            }
            ++mAdsInRound;                        
         }
      }
        
      return message;
   }

   /**
    * With visible set and a deal present, all four dealt hands are shown, south's sorted by the
    * game's trump sequence. Otherwise south gets a fixed list of card indexes, the other seats
    * eight copies of one card drawn hidden, and the names are hidden.
    */
   private void showEndOfGamePicture (boolean visible) {
      Card [] cards= new Card [] {
         null
      };

      // Without a game the one-element array holds null, which selects the start picture below.
      if (mGame != null) {
         cards= mGame.getGameCards ();
      }
   
      if (visible && cards[0] != null) {
         hideAllInfo ();
        
         // Without a game type there is no trump sequence, so the normal one is set to allow
         // sorting the hands.
         if (mGame.getTrumpSequence() == null) {
            // no game played, set normal trump sequence 
            mGame.setTrumpSequence (SC.TRUMP_SEQUENCE_NORMAL);
         }
   
         Card [] c;
         int [] cardIndex;
         
         for (int i= 0; i <= 3; ++i) {
            mPlayers[i].setCards (mGame.getGameCards(), i * 8, 8);
                 
            if (i == 3) {
               // the south player
               c= mPlayers[i].sortCards(cards, i * 8, 8, mGame.getTrumpSequence());
                 
               // update SouthField
               cardIndex= new int [8];
               for (int j= 0; j  < 8; ++j) {
                  cardIndex[j]= c[j].getCardIndex();
               }
               mSouthListener.giveCardsToSouth (cardIndex);
            }
            else {
               mPlayers[i].showCards (0, true);
            }
         }
      }
      else {
         // show fixed cards for the start
         int[] startCardIndexes= { 28, 20, 12, 4, 27, 19, 11, 3, };
         mSouthListener.giveCardsToSouth (startCardIndexes);
        
         // show hidden cards for east, west and north
         cards= new Card [] {
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24], 
            SC.CARDS[24] 
         };
         
         for (int i= 0; i < 3; ++i) {
            mPlayers[i].setCards(cards, 0, 8);
                 
            mPlayers[i].hideCards ();
         }
         showPlayerNames (false);
      }
   }

   /**
    * Requests the in-app review flow and launches it only when the request succeeds; a failed
    * request and the flow's result are ignored.
    */
   private void showRatingUserInterface (Activity context) {

      ReviewManager manager = ReviewManagerFactory.create(context);
      Task<ReviewInfo> request = manager.requestReviewFlow();
      request.addOnCompleteListener(task -> {
         if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
            flow.addOnCompleteListener(task2 -> {
               // nothing to do after the review flow
            });
         }
      });
   }
   
   private void showPlayerNames (boolean visible) {
      for (int i= 0; i < 4; ++i) {
         showInfo (i, SC.PLAYER_NAMES[i], visible);
      }
   }
   
   /**
    * p = -1 starts bidding at the game starter; otherwise p has just bid in the dialog, its bid is
    * shown, any conflict resolved, and bidding continues at the next position. A human seat stops
    * here with a dialog. After the last position the first seat in index order 0 to 3 with a
    * positive bid becomes game player; without one the game ends as a pass.
    */
   private void bidding (Bids bids, int p)
   {
      int player, otherBidder, i;
      boolean stop;
    
      if (p != -1) {
         // the game type was bid already
         otherBidder= showBid (bids, p);
         // Only a positive bid from p can clash with an earlier bidder; without a clash the
         // minimum rises above p's game.
         if (bids.getGameType(p) > 0) {
            if (otherBidder != -1) {
               // somebody else wants to play too; try to solve the conflict
               if (solveBidConflict(bids, p, otherBidder, true)) {
                  return;
               }
            }
            else {
               // original bidder stays alone => increase minimum requirement
               bids.setMinGameType(bids.getGameType(p)+1);
            }
         }         
         // continue bidding for next player
         i= (p-mGame.getGameStarter()+4)%4+1;
      }
      else {
         // start a new bidding round
         i= 0;
      }
        
      // Example: starter 1 and a human bid from seat 3 give position (3-1+4)%4+1 = 3, so seat
      // (1+3)%4 = 0 is next.
      for (; i < 4; ++i) {
         player= (mGame.getGameStarter()+i)%4;
         
         if (mPlayers[player].isPlayingManual()) {
            // the human player needs to bid
            performBidDialog (bids, player, null);
            return;  // continue bidding in listener
         }
         
         // only a player who bids a higher game gets the right to make this announcement
         if (bids.getGameType(player) < bids.getMinGameType()) {
            // A seat whose bid already reaches the minimum is skipped; otherwise the computer
            // bids, and a true result leads to conflict handling or a raised minimum.
            stop= mPlayers[player].bid(bids);
            otherBidder= showBid (bids, player);
            if (stop) {
               if (otherBidder != -1) {
                  // There is a conflict which needs to be solved
                  if (solveBidConflict(bids, player, otherBidder, true)) {
                     return;  // dialog called, continued later in onBidDialogResult
                  }
               }
               else {
                  // no conflict, note bid
                  bids.setMinGameType(bids.getGameType(player)+1);
               }
            }
         }
      }
    
      // find the player who plays
      int gameType;
      // Cleared first, so a bidding without any positive bid leaves -1.
      mGame.setGamePlayer(-1);
      for (int j= 0; j < 4; ++j) {
         if (bids.getGameType(j) > 0) {
            mGame.setGamePlayer(j);
            gameType= bids.getGameType(j);
            if (gameType == 1) {
               mGame.setTrumpColor(1);
               mGame.setAssColor(bids.getAssColor(j));
            }
            else {
               mGame.setTrumpColor(bids.getTrumpColor(j));
               mGame.setAssColor(-1);
            }
            // setGameType's return value replaces mGame and becomes the round's active game.
            mGame= mGame.setGameType(gameType);
            mGames.setActGame (mGame);
            break;
         }
      }
      
      showGameOnActionBar (mGame);
      
      try {
         if (mGame.getGamePlayer() != -1) {
            for (i= 0; i < 4; ++i)  {
               // Every player is set up for the chosen game, and south's hand is sent again from
               // the player's cards, -1 for empty slots.
               mPlayers[i].initializeGame (mGame, SC.PLAY_OPEN);
                
               // update SouthField by player SOUTH
               if (i== 3) {
                  Card [] selectedCards= mPlayers[3].getCards ();
                  int [] cardIndex= new int [8];
                  
                  for (int j= 0; j < 8; ++j) {
                     Card c= selectedCards[j];
                     if (c != null) {
                        cardIndex[j]= c.getCardIndex();
                     }
                     else {
                        cardIndex[j]= -1;
                     }
                  }
                  
                  mSouthListener.giveCardsToSouth (cardIndex);
               }
            }
            // Cleared so the stoss check in playOneRound fires for this game.
            mStossRoundDone= false;
                  
            playOneRound (-1, -1);
         }
         else {
            // Nobody wants to play
            mGame.setRoundCount (8);
            // Round count 8 and type 0 make onEndOfRoundClick end the game at once with the pass
            // message.
            mGame.setGameType (0);
            onEndOfRoundClick ();
         }
      } catch (NullPointerException e) {
         // A NullPointerException while starting the game is only logged as an analytics event.
         SchafkopfActivity.mFirebaseAnalytics.logEvent("wrong_no_bid_start_game", null);
      }
   }
       
   /**
    * Builds a fixed prefix followed by a phrase for the player's position relative to the game
    * starter.
    */
   private String buildBidMessage (int player) 
   {
      String message;
      int pos;
    
      pos= player;
      if (pos < mGame.getGameStarter()) {
         pos += 8;  
      }
    
      pos -= mGame.getGameStarter();
    
      message= getString(R.string.diag_bid_pos_start) + " ";
    
      switch (pos) {
      case 0: message += getString(R.string.diag_bid_pos_vorne); break;
      case 1: message += getString(R.string.diag_bid_pos_2); break;
      case 2: message += getString(R.string.diag_bid_pos_3); break;
      case 3: message += getString(R.string.diag_bid_pos_hinten); break;
      }

      return message;
   }

   /**
    * shows the bid of player p and returns an earlier bidder who wants to play too, else -1
    */
   public int showBid (Bids bids, int p) 
   {
      String message= null;
      int player, i;
      int otherBidder;
     
      // Scans seats from the game starter up to p and returns the first earlier seat with a
      // positive bid. Example: starter 0, seats 1 and 3 bid, p = 3: seat 0 has none, seat 1 has
      // one, so 1 is returned and p is shown as also wanting to play. A seat without a bid gets
      // the no-bid text and -1.
      if (bids.getGameType(p) > 0) {
         i= 0;
        
         while (true) {
            player= (mGame.getGameStarter()+i)%4;
            if (player == p) {
               // no other bidder before p
               otherBidder= -1;
               break;
            }
            if (bids.getGameType(player) > 0) {
               otherBidder= player;
               break;
            }
            ++i;
         }
       
         if (otherBidder != -1) {
            message= getString(R.string.diag_bid_want_play_too);
         }
         else {
            message= getString(R.string.diag_bid_want_play);
         }
      }
      else {
         // player does not want to play
         message= getString(R.string.diag_bid_no_bid);
         otherBidder= -1;
      }
     
      showInfo (p, message, true);
        
      return otherBidder;
   }
   
   /**
    * solves the conflict between bidder p and earlier bidder x,
    * returns true if the bidding continues in a dialog or a new bidding
    */
   public boolean solveBidConflict (Bids bids, int p, int x, boolean randomDecision) 
   {
      // Compares the later bidder p with the earlier bidder x; the higher type wins and a tie goes
      // to x. A human loser gets the bid dialog with a raised minimum and true is returned; a
      // computer loser is set to 0 with a reject text. False tells the caller to go on with the
      // next seat.
      if (bids.getGameType(x) >= bids.getGameType(p)) {
         // x has higher or equal game priority
         showGameType (x, bids.getGameType(x));
                 
         if (mPlayers[p].isPlayingManual()) {
            // The human p must name a higher game than x to keep bidding.
            bids.setMinGameType(bids.getGameType(x)+1);
            performBidDialog (bids, p, 
               getString(R.string.diag_bid_higher, mPlayers[x].getName(), getGameTypeName(bids.getGameType(x))));
            return true;  // continue bidding in listener
         }
         
         // p has to reject
         bids.setGameType(p, 0);
         showInfo (p, getString(R.string.diag_bid_reject_bid), true);
         bids.setMinGameType(bids.getGameType(x)+1);
      }
      else {
         // p has higher priority
         if (mPlayers[x].isPlayingManual()) {
            // player has to make a decision
            bids.setMinGameType(bids.getGameType(p));
            // The minimum is p's type itself, not one more, because x as the earlier bidder keeps
            // a tie.
            performBidDialog (bids, x, 
               getString(R.string.diag_bid_higher, mPlayers[p].getName(), getGameTypeName(bids.getGameType(p))));
            return true;
         }

         if (randomDecision) {
            // The computer x may answer at p's level; if it does, bidding resumes from x, which
            // shows and resolves its new bid again.
            bids.setMinGameType(bids.getGameType(p));
               
            // x may challenge p
            if (mGame != null && mPlayers[x].bid(bids)) {
               bidding (bids, x);
               return true;
            }
            // x does not challenge p
            bids.setGameType(x, 0);
            showInfo (x, getString(R.string.diag_bid_reject_bid), true);
            bids.setMinGameType(bids.getGameType(p)+1);
         }
         else {
            // x has to reject
            bids.setGameType(x, 0);
            showInfo (x, getString(R.string.diag_bid_reject_bid), true);
            bids.setMinGameType(bids.getGameType(p)+1);
         }
      }
        
      // Continue with next player
      return false;
   }
       
   /**
    * Sends the bid limits, game starter, seat, all current bids and the colors the seat's hand
    * allows to the bid dialog; no dialog opens while the activity is going down.
    */
   private void performBidDialog (Bids bids, int p, String message) {
      FragmentTransaction ft;
      DialogFragment dlg;
      Bundle b;
    
      b= new Bundle ();
      int [] types= new int [4];
    
      b.putInt("MIN_GAME_TYPE", bids.getMinGameType());
      b.putInt("MAX_GAME_TYPE", bids.getMaxGameType());
      b.putInt("GAME_STARTER", mGame.getGameStarter());
      b.putInt("PLAYER_IDX", p);
      b.putString("MESSAGE", message);

      for (int t= 0; t < 4; ++t) {
         types[t]= bids.getGameType(t);
      }
      b.putIntArray("GAME_TYPES", types);
      b.putBooleanArray("ASS_COLORS", mPlayers[p].getAllowedAssColors ());
      b.putBooleanArray("SOLO_COLORS", mPlayers[p].getAllowedSoloColors ());
      b.putBooleanArray("WENZ_COLORS", mPlayers[p].getAllowedWenzColors ());

      // The computer's bid for this seat is offered as a proposal; its values are then reset to -1
      // so the human starts without a preset choice.
      if (SC.SHOW_GAME_PROPOSAL) {
         // let the ai compute a proposal
         if (mPlayers[p].bid(bids)) {
            b.putInt("PROPOSED_GAME", bids.getGameType(p));
            if (bids.getGameType(p) == 1) {
               b.putInt("PROPOSED_COLOR", bids.getAssColor(p));
            }      
            else {
               b.putInt("PROPOSED_COLOR", bids.getTrumpColor(p));
            }
         }

         // reset bids to allow the player's own choice
         bids.setGameType(p, -1);
         bids.setAssColor(p, -1);
         bids.setTrumpColor(p, -1);      
      }

      if (!SchafkopfActivity.mIsGoingDown) {
         ft= getFragmentManager().beginTransaction();
         
         dlg = new BidDialog();
         dlg.setArguments(b);

         dlg.show(ft, getString(R.string.diag_bid));
      }
   }

   private void showGameType (int p, int gameType) {
      showInfo (p, getGameTypeString (gameType), true);
   }

   /**
    * Returns null for types outside 1 to 10.
    */
   private String getGameTypeString (int gameType) 
   {
      String message = null;
    
      switch (gameType) {
      case 1: message = getString(R.string.ass_play); break;
      case 2: message = getString(R.string.color_wenz); break;
      case 3: message = getString(R.string.geier); break;
      case 4: message = getString(R.string.wenz); break;
      case 5: message = getString(R.string.solo); break;
      case 6: message = getString(R.string.color_wenz_tout); break;
      case 7: message = getString(R.string.geier_tout); break;
      case 8: message = getString(R.string.wenz_tout); break;
      case 9: message = getString(R.string.solo_tout); break;
      case 10: message = getString(R.string.solo_sie); break;
      }
    
      return message;
   }
   
   /**
    * Returns text such as {SC.A, SC.B, ...} with the played cards' short names for the generated
    * test, or null when the round is missing or has no played cards.
    */
   private String getRoundCardsPString (Game g, int rc) 
   {
      Round r= null;
      String ret= null;
      Card [] c;
    
      r= g.getRound (rc);
      if (r != null) {
         c= r.getPlayedCards ();

         if (c == null) {
            // round not completed => stop
            return null;
         }
         
         ret= " {";
    
         for (int i= 0; i < c.length; ++i) {
            ret= ret + "SC." + getString(c[i].getShortNameId());
            if (i == c.length-1) {
               ret= ret + "}";
            }
            else {
               ret= ret + ", ";
            }
         }
      }
    
      return ret;
   }

   /**
    * Hide all information on the PlayersView
    */   
   public void hideAllInfo () {
      // Manual seats are cleared through the south listener, the others through their labels.
      for (int i= 0; i < 4; ++i) {
         if (mPlayers[i].isPlayingManual()) {
            // South Player
            mSouthListener.showInfo ("", false);
         }
         else {
            showInfo (i, "", false);
         }
      }
   }
    
   /**
    * Hide or show information on the PlayersView
    */   
   public void showInfo (int player, String info, boolean show) {
      if (INTERNAL_JUNIT_TEST) {
         // no gui => do nothing
         return;
      }
    
      // Manual seats go to the south listener; seats 0 to 2 use their labels, and a non-manual
      // seat 3 has no label, so nothing happens. Showing sets the grey background and brings the
      // label forward; hiding clears the text and makes the background transparent.
      if (mPlayers[player].isPlayingManual()) {
         // South Player
         mSouthListener.showInfo (info, show);
      }
      else {
         TextView t= null;
         
         switch (player) {
         case 0: t= getView().findViewById(R.id.westText); break;
         case 1: t= getView().findViewById(R.id.northText); break;
         case 2: t= getView().findViewById(R.id.eastText); break;
         }
    
         if (t != null) {
            if (show) {
               t.setText(info);
               t.setBackgroundColor(getResources().getColor(R.color.light_grey));
               t.setVisibility(View.VISIBLE);
               t.bringToFront();
            }
            else {
               t.setBackgroundColor(getResources().getColor(R.color.light_grey_trans));
               t.setText("");
               t.setVisibility(View.INVISIBLE);
            }
         }
      }
   }

   //-----------------------------
   /**
    * Show the active game on the actionbar
    */   
   private void showGameOnActionBar (Game g) 
   {
      ImageView gamePlayer= mActbarShowGame.findViewById(R.id.ic_player);
      TextView gameType= mActbarShowGame.findViewById(R.id.gametype_string);
      ImageView gameColor= mActbarShowGame.findViewById(R.id.ic_color);
            
      // Draws the game player's seat icon, the game name and, for games with a color, its color
      // image; types 3, 4, 7, 8 and 10 hide the color. Nothing is drawn without a game player, and
      // a type outside 1 to 10 leaves the fields visible with their old contents.
      int gPlayer= g.getGamePlayer();
      int trumpColor;
      int assColor;
      if (gPlayer == -1) {
         return;
      }
            
      gamePlayer.setVisibility(View.VISIBLE);
      switch (gPlayer) {
      case 1:
         gamePlayer.setImageDrawable(getResources().getDrawable(R.drawable.oben64));
         break;
      case 2:
         gamePlayer.setImageDrawable(getResources().getDrawable(R.drawable.rechts64));
         break;
      case 0:
         gamePlayer.setImageDrawable(getResources().getDrawable(R.drawable.links64));
         break;
      case 3:
         gamePlayer.setImageDrawable(getResources().getDrawable(R.drawable.unten64));
         break;
      }
            
      int gType= g.getGameType();
      gameType.setVisibility(View.VISIBLE);
      gameColor.setVisibility(View.VISIBLE);
            
      if (gType < 1 || gType > 10) {
         return;
      }
               
      switch (gType) {
         case 1 :
            // Ass play shows the ace color, the other colored games the trump color.
            gameType.setText(R.string.announce_ass_play);
            assColor= g.getAssColor();
            gameColor.setImageDrawable(getColorImage (assColor));
            break;
         case 2 :
            gameType.setText(R.string.color_wenz);
            trumpColor= g.getTrumpColor();
            gameColor.setImageDrawable(getColorImage (trumpColor));
            break;
         case 3 :
            gameType.setText(R.string.geier);
            gameColor.setVisibility(View.INVISIBLE);
            break;
         case 4 :
            gameType.setText(R.string.wenz);
            gameColor.setVisibility(View.INVISIBLE);
            break;
         case 5 :
            gameType.setText(R.string.solo);
            trumpColor= g.getTrumpColor();
            gameColor.setImageDrawable(getColorImage (trumpColor));
            break;

         case 6 :
            gameType.setText(R.string.color_wenz_tout);
            trumpColor= g.getTrumpColor();
            gameColor.setImageDrawable(getColorImage (trumpColor));
            break;
                       
         case 7 :
            gameType.setText(R.string.geier_tout);
            gameColor.setVisibility(View.INVISIBLE);
            break;

         case 8 :
            gameType.setText(R.string.wenz_tout);
            gameColor.setVisibility(View.INVISIBLE);
            break;

         case 9 :
            gameType.setText(R.string.solo_tout);
            trumpColor= g.getTrumpColor();
            gameColor.setImageDrawable(getColorImage (trumpColor));
            break;

         case 10 :
            gameType.setText(R.string.solo_sie);
            gameColor.setVisibility(View.INVISIBLE);
            break;
      }
   }

   /**
    * Colors 0 to 3 map to one drawable each; other values return null, which clears the image.
    */
   private Drawable getColorImage (int color) 
   {
      if (color <= -1) {
         return null;
      }
             
      if (color== 0) {
         return getResources().getDrawable(R.drawable.schelle);
      }
      if (color== 1) {
         return getResources().getDrawable(R.drawable.herz);
      }
      if (color== 2) {
         return getResources().getDrawable(R.drawable.gruen);
      }
      if (color== 3) {
         return getResources().getDrawable(R.drawable.eichel);
      }
             
      return null;        
   }
          
   /**
    * Show the number of doubles on the actionbar
    */   
   private void showDoubleInActionbar (int noOfDoubles) 
   {
      ImageButton dButton;
            
      dButton= mActbarShowGame.findViewById(R.id.ic_double);

      // Counts 0 to 4 choose a coin image; a larger count keeps the previous image, and the button
      // is made visible in every case.
      switch (noOfDoubles) {
      case 0:
         dButton.setImageResource(R.drawable.coin_small0);
         break;
      case 1:
         dButton.setImageResource(R.drawable.coin_small1);
         break;
      case 2:
         dButton.setImageResource(R.drawable.coin_small2);
         break;
      case 3:
         dButton.setImageResource(R.drawable.coin_small3);
         break;
      case 4:
         dButton.setImageResource(R.drawable.coin_small4);
         break;
      default:
         break;
      }

      dButton.setVisibility(View.VISIBLE);
   }
          
   /**
    * show games and money on the actionbar
    */   
   private void showGamesMoneyOnActionBar (int no, int noGames, int money, boolean show) {            
      TextView t;
         
      t= mActbarShowGame.findViewById(R.id.games_money);
      if (!show) {
         t.setVisibility(View.INVISIBLE);
      }
      else {
         // Example: game 3 of 12 with -150 cents shows 3/12 and -1.5 on two lines.
         t.setText(no + "/" + noGames + "\n " + ((1.f*money)/100));
         t.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Levels 1 to 4 map to contra, re, bock and sup; level 0 or less leaves the button as it is.
    */
   private void showStossInActionbar (int level) {
             
      if (level <= 0) {
         // no button
         return;
      }
             
      ImageButton button= mActbarShowGame.findViewById(R.id.ic_stoss);
                     
      switch (level) {
      case 1:
         button.setBackgroundResource(R.drawable.stoss_contra);
         break;
      case 2:
         button.setBackgroundResource(R.drawable.stoss_re);
         break;
      case 3:
         button.setBackgroundResource(R.drawable.stoss_bock);
         break;
      case 4:
         button.setBackgroundResource(R.drawable.stoss_sup);
         break;
      }

      button.setVisibility(View.VISIBLE);
   }
          
   /**
    * Hides every game field; games and money stay as they are.
    */
   private void hideGameInActionBar () {
      ImageView gamePlayer, gameColor;
      TextView gameType;
      ImageButton button;
            
      gamePlayer= mActbarShowGame.findViewById(R.id.ic_player);
      gameType= mActbarShowGame.findViewById(R.id.gametype_string);
      gameColor= mActbarShowGame.findViewById(R.id.ic_color);
      button= mActbarShowGame.findViewById(R.id.ic_double);
      ImageButton buttonStoss= mActbarShowGame.findViewById(R.id.ic_stoss);
      button.setVisibility(View.INVISIBLE);
      gamePlayer.setVisibility(View.INVISIBLE);
      gameType.setVisibility(View.INVISIBLE);
      gameColor.setVisibility(View.INVISIBLE);
      buttonStoss.setVisibility(View.INVISIBLE);
   }
          
   /**
    * stossLevel is the level being asked, player the seat who answered the last dialog (-1 at start)
    */
   private void performStossRound (int stossLevel, int player, boolean stoss) {
      int startPos;
      boolean stossGiven;
            
      // player > -1 means a human answered the stoss dialog for stossLevel. An accepted stoss is
      // recorded, the level is raised and the search restarts at position 0. A refusal continues
      // with the seat after player.
      if (player > -1) {
         if (stoss) {
            showStoss (stossLevel, player);
            // add stoss to the history
            mGame.setStoss (stossLevel, player) ;
            ++stossLevel;
            startPos= 0;
         }
         else {
            startPos= mGame.getPosInRound(player) + 1;
         }
      }
      else {
         startPos= 0;
      }
            
      // Level parity decides who may act: even levels (contra, bock) only the opponents, odd
      // levels (re, sup) only the game player or partner. After each stoss the level rises and the
      // scan restarts at position 0; it ends at level 4 or when no eligible seat gives one. A
      // human seat stops with a dialog. At the end the levels are shown and play resumes at the
      // seat after the game starter.
      stossGiven= true;
      // Example: at level 0 a computer opponent at position 2 gives contra; the level becomes 1
      // and the scan restarts at position 0, now asking only the player side for re.
      while (stossLevel < 4 && stossGiven) {
         stossGiven= false;
         for (int j= startPos; j < 4; ++j) {
            player= (mGame.getRoundStarter()+j)%4;
            if (mPlayers[player].isPlayerOrPartner(mGame)) {
               if (stossLevel%2 != 1) {
                  continue;
               }
            }
            else {
               if ( stossLevel%2 != 0) {
                  continue;
               }
            }
                
            if (mPlayers[player].isPlayingManual()) {
               // a human player is playing => show dialog stoss
               showPlayerNames (false);
               performStossDialog (player, stossLevel);
               return;
            }
            else {
               // computer player
               if (mGame.giveStoss(mPlayers[player], stossLevel).getStoss()) {
                  // add stoss to the history
                  showStoss (stossLevel, player);
                  mGame.setStoss (stossLevel, player) ;
                  stossGiven= true;
                  ++stossLevel;
                  startPos= 0;
                  break;
               }
            }
         }
      }
            
      int level= mGame.getStossLevel();
            
      if (level > 0) {
         showStossInActionbar (level);

         Toast t= Toast.makeText(getActivity(), getStossText (), Toast.LENGTH_LONG);
         t.setGravity(Gravity.CENTER, 0, 0);
         t.show();
      }
         
      // Marked done so playOneRound does not start the question again for this game.
      mStossRoundDone= true;
         
      playOneRound (-1, (mGame.getGameStarter()+1)%4);
   }
         
   /**
    * One line per level that has a giver, naming the stoss and the giver.
    */
   private CharSequence getStossText () {
      StringBuilder sb = new StringBuilder();
      String rText;
            
      for (int i= 0; i < 4; ++i) {
         if (mGame.getStossGiver(i) != -1) {
                
            switch (i) {
            case 0: rText= getString(R.string.stoss_contra);break;
            case 1: rText= getString(R.string.stoss_re);break;
            case 2: rText= getString(R.string.stoss_bock);break;
            case 3: rText= getString(R.string.stoss_sup);break;
            default: rText= "";break;
            }
            rText += " " + getString(R.string.stoss_by) + " " + 
               mPlayers[mGame.getStossGiver(i)].getName();
            rText += "\n";
            sb.append(rText);
         }
      }
      return  sb;
   }
          
   /**
    * Shows the stoss name of the level next to the giver; levels outside 0 to 3 pass a null text.
    */
   private void showStoss (int level, int player) {
      String message;
            
      switch (level) {
      case 0: message= getString(R.string.stoss_contra); break;
      case 1: message= getString(R.string.stoss_re); break;
      case 2: message= getString(R.string.stoss_bock); break;
      case 3: message= getString(R.string.stoss_sup); break;
      default: message= null; break;
      }
            
      showInfo (player, message, true);
   }

   /**
    * The dialog gets level, seat, game starter, a title per level and the stoss history.
    */
   private void performStossDialog (int player, int level) {
      Bundle b;
      FragmentTransaction ft;
      DialogFragment f;
      String title;
            
      switch (level) {
      case 0: title= getString(R.string.title_contra); break;
      case 1: title= getString(R.string.title_re); break;
      case 2: title= getString(R.string.title_bock); break;
      case 3: title= getString(R.string.title_sup); break;
      default: title= null; break;
      }            
      b= new Bundle ();
      b.putInt("ROUND", level);
      b.putInt("PLAYER_IDX", player);
      b.putInt("GAME_STARTER", mGame.getGameStarter());
      b.putString("TITEL", title);
      b.putIntArray("STOESSE", mGame.getStoesse());
      ft= getFragmentManager().beginTransaction();
      f = new StossDialog();
      f.setArguments(b);
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_stoss));
   }

   /**
    * Position is counted from the game starter and wrapped below zero. Example: seat 0 with
    * starter 3 gives -3+4 = 1, the second position. The title adds how many have doubled before.
    */
   private void performDoubleDialog (int player) {
      Bundle b;
      FragmentTransaction ft;
      DialogFragment f;
         
      int noDouble= mGame.getNoOfDouble();
      int pos= player - mGame.getGameStarter();
         
      if (pos < 0) {
         pos += 4;
      }
         
      // Build title string
      String title= getString(R.string.pos_string) + " ";
      switch (pos) {
      case 0: title += getString(R.string.first); break;
      case 1: title += getString(R.string.second); break;
      case 2: title += getString(R.string.third); break;
      case 3: title += getString(R.string.fourst); break;
      }
      title += ".\n";
         
      if (noDouble == 0) {
         title += getString(R.string.no_double_before);
      }
      else {
         title += getString(R.string.double_before, noDouble);
      }
                  
      b= new Bundle ();
      b.putInt("PLAYER_IDX", player);
      b.putInt("GAME_STARTER", mGame.getGameStarter());
      b.putString("MESSAGE", title);
      boolean [] doubles= new boolean[4];
      for (int i= 0; i < 4; ++i) {
         doubles[i]= mGame.getDouble(i);
      }    
      b.putBooleanArray("DOUBLES", doubles);

      ft= getFragmentManager().beginTransaction();
      f = new DoubleDialog();
      f.setArguments(b);
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_stoss));
   }
         
   private void performGAacceptDialog () {
      FragmentTransaction ft;
      DialogFragment f;
             
      ft= getFragmentManager().beginTransaction();
      f   = new GAacceptDialog();
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_ga_accept_msg));
   }
         
   private void performAskCardLayoutDialog () {
      FragmentTransaction ft;
      DialogFragment f;
             
      ft= getFragmentManager().beginTransaction();
      f   = new AskCardLayoutDialog();
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_ask_card_layout_msg));
   }
         
   private void performFinishDialog () {
      FragmentTransaction ft;
      DialogFragment f;
             
      ft= getFragmentManager().beginTransaction();
      f= new FinishDialog();
      f.setCancelable(true);
      f.show(ft, getString(R.string.diag_finish_msg));
   }
         
   /**
    * in: Writer w for export to the file 
    * in: game g to retrieve the played rounds 
    * in: rc number of round for printing
    */
   private void printRound (Writer w, Game g, int rc) throws IOException {
      int player;
      String message;
      int ruleType, ruleNo, startPos;
      Round r;
      Card [] rcards;
                
      // Prints one trick: a header with starter and winner, then one line per played card with
      // seat (starter + i) % 4, rule type name and rule number, and finally the cards as a list,
      // written only when the last slot is filled.
      r= g.getRound (rc);
      if (r == null) {
         printLn(w, "No completed round available!");
         return;
      }
                
      startPos= r.getRoundStarter();
                
      rcards= r.getPlayedCards();
                
      if (rcards== null) {
         printLn(w, "Active round= " + rc + ": No card played!");
         return;
      }
                
      printLn(w, "Round= " + rc + " starter= " + startPos 
                     + " winner= " + r.getRoundWinner ());

      message= "   Cards= {";
      for (int i= 0; i < rcards.length; ++i) {
         if (rcards[i] != null) {
            player= (startPos+i)%4;

            ruleType= r.getRuleType(player);
            ruleNo= r.getRuleNo(player);
                                
            String rtNameString = null;
                                
            switch (ruleType) {
               case CRules.RT_A: rtNameString= "Ausspiel" ; break;
               case CRules.RT_ZT: rtNameString= "Trumpf zugeben"; break;
               case CRules.RT_ZC: rtNameString= "Farbe zugeben"; break;
               case CRules.RT_TF: rtNameString= "Trumpf frei"; break;
               case CRules.RT_CF: rtNameString= "Farb frei"; break;
               case CRules.RT_S_A: rtNameString= "S_Ausspiel" ; break;
               case CRules.RT_S_ZT: rtNameString= "S_Trumpf zugeben"; break;
               case CRules.RT_S_ZC: rtNameString= "S_Farbe zugeben"; break;
               case CRules.RT_S_TF: rtNameString= "S_Trumpf frei"; break;
               case CRules.RT_S_CF: rtNameString= "S_Farb frei"; break;
               case CRules.RT_ST_A: rtNameString= "ST_Ausspiel" ; break;
               case CRules.RT_ST_ZT: rtNameString= "ST_Trumpf zugeben"; break;
               case CRules.RT_ST_ZC: rtNameString= "ST_Farbe zugeben"; break;
               case CRules.RT_ST_TF: rtNameString= "ST_Trumpf frei"; break;
               case CRules.RT_ST_CF: rtNameString= "St_Farb frei"; break;
               case CRules.RT_JUST_ONE_CARD: rtNameString= "Eine Karte"; break;
               case CRules.RT_RANDOM: rtNameString= "Zufall"; break;
               case CRules.RT_MANUAL: rtNameString= "Manuell"; break;
               default:
                  // should not happen
                  printLn(w, "Not supported ruleType= " + ruleType);
            } 

            printLn(w, "   Player= " + player + " : " 
                     + "Card= " + getString(rcards[i].getShortNameId()) + " : "
                     + "RuleType= " + rtNameString + " : RuleNo= " + ruleNo);
                    
            message += "SC." + getString (rcards[i].getShortNameId());
            if (i==rcards.length-1) {
               message += "}";
               printLn(w, message);
            }
            else {
               message += ", ";
            }
         }
      }
   }

   /**
    * The file name ends with the current milliseconds modulo 100000, for example SC_Log_12345.txt.
    * External app storage is used when mounted, after old exports are pruned, internal storage
    * otherwise. Report and test skeleton share the file, which the activity then sends by e-mail
    * with an active-game or last-game subject.
    */
   private void printGameToFile (Game g, boolean active) {
      File f;
      String filename;
                
      filename= "SC_Log_" + (System.currentTimeMillis()%100000) + ".txt";
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
         // export directory
         checkAndDeleteFiles();
         f= new File(getActivity().getExternalFilesDir(null), filename);
      } else {
         f= new File(getActivity().getFilesDir(), filename);
      }
                
      try {
         Writer w= new OutputStreamWriter(new FileOutputStream(f));
                    
         printGame (w, g, active);
         printTestForGame (w, g, filename);
         w.close();
                    
         // send the report by e-mail
         if (active) {
            ((SchafkopfActivity) getActivity()).sendEmailCopyFile
               (f, getString (R.string.problem_report, filename));
         }
         else {
            ((SchafkopfActivity) getActivity()).sendEmailCopyFile
               (f, getString (R.string.problem_report_last_game, filename));
         }
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }  
   }
          
   /**
    * Card size in dp is intrinsic pixels * 160 / densityDpi, measured on one card drawable.
    * Example: 300 pixels at 480 dpi give 100 dp; integer division truncates.
    */
   private void getScreenCardSizes () {
      Configuration config;
      Drawable cardPic;
             
      config = getResources().getConfiguration();
             
      SC.SCREEN_WIDTH_DP= config.screenWidthDp;
      SC.SCREEN_HEIGHT_DP= config.screenHeightDp;
      SC.SCREEN_DENSITY= config.densityDpi;

      cardPic= getResources().getDrawable(SC.CARDS[28].mDrawableResourceId);
      SC.CARD_WIDTH_DP= (cardPic.getIntrinsicWidth()*DisplayMetrics.DENSITY_DEFAULT)/SC.SCREEN_DENSITY;
      SC.CARD_HEIGHT_DP= (cardPic.getIntrinsicHeight()*DisplayMetrics.DENSITY_DEFAULT)/SC.SCREEN_DENSITY;
   }

   /**
    * Writes model, brand, release, SDK level, orientation, screen size class, size in dp and
    * density in dpi.
    */
   private void printDeviceInfo (Writer w) throws IOException {
      // print general device information
      printLn(w, "Geraet: Model: " + Build.MODEL + ", Hersteller: " + Build.BRAND);
      printLn(w, "       Android Version: " + Build.VERSION.RELEASE + ", SDK Level: " + Build.VERSION.SDK_INT);
            
      Configuration config = getResources().getConfiguration();
      DisplayMetrics dm = getResources().getDisplayMetrics();
      int ori= config.orientation;
            
      printLn(w, "Screen Informations:");
            
      String message;
            
      if (ori == Configuration.ORIENTATION_LANDSCAPE) {
         message= "Orientation = landspace, ";
      }
      else {
         message= "Orientation = portrait, ";
      }
            
      if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
            Configuration.SCREENLAYOUT_SIZE_SMALL) {
         message += "screen size= SMALL"; 
      }
      else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
            Configuration.SCREENLAYOUT_SIZE_NORMAL) {
         message += "screen size= Normal/Medium"; 
      }
      else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
            Configuration.SCREENLAYOUT_SIZE_LARGE) {
         message += "screen size= LARGE"; 
      }
      else if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
            Configuration.SCREENLAYOUT_SIZE_XLARGE) {
         message += "screen size= X_LARGE"; 
      }
            
      printLn(w, message);
      message= "Width dp: " + config.screenWidthDp;
      message += ", heights dp: " + config.screenHeightDp;
      // Example: density 2.625 gives 2.625*160 = 420 dpi.
      int densityDpi= (int) (dm.density * DisplayMetrics.DENSITY_DEFAULT);
      message += ", density: " + densityDpi + "\n";
            
      printLn(w, message);
   }

   /**
    * prints a junit test skeleton for the game
    * in: Writer w for export to the file
    * in: game g to retrieve the played rounds 
    * in: file name of the file, used as test name
    */
   private void printTestForGame (Writer w, Game g, String file) throws IOException {
      String message;
      Card [] c;
                
      if (g== null) {
         // nothing to print
         return;
      }
                
      // Writes the source of a JUnit method that rebuilds this game: seat hands sorted by trump
      // sequence, game settings, a replay of each complete trick and placeholders xx to fill in by
      // hand. The method name is the file name before its first dot, such as test_SC_Log_12345.
      printLn(w, "\n TEST PROGRAM !! \n");
      printLn(w, "@Test");
      int endName= file.indexOf(".");
      printLn(w, "public void test_" + file.substring(0, endName) + "() {\n" +
                 "  PlayRuleResult result = null;\n");
      printLn(w, "  gameStarter=" + g.getGameStarter() + ";");
      printLn(w, "  int gamePlayer=" + g.getGamePlayer() + ";");
      printLn(w, "  int player= x;");
      printLn(w, "  mGame = new Game(gameStarter);");
      printLn(w, "\n  Card [] cards = new Card[] {");

      c= g.getGameCards();
      message= "      ";
      // Four hands of eight cards, broken after every fourth card; only the very last card has no
      // trailing comma.
      for (int j= 0; j < 4; ++j) {
         Card [] sortCards= mPlayers[j].sortCards(c, j*8, 8, g.getTrumpSequence());

         for (int i= 0; i < 8; ++i) {
            message += "SC.CARDS[SC." + getString(sortCards[i].getShortNameId());
            if (i==3) {
               // line break
               message += "],\n      ";
            }
            else if (i==7 && j < 3) {
               // line break
               message += "],\n      ";
            }
            else if (i== 7 && j == 3) {
               // last line
               message += "] ";
            }
            else {
               message += "], ";
            }
         }
      }
      printLn(w, message);
      printLn(w, "  };");

      printLn(w, "  mPlayers[player].setCards(cards, player*SC.NO_OF_PLAYER_CARDS);");
      printLn(w, "  // set game");
      // Ass play sets the ace color, types 3, 4 and 10 set no color, all others the trump color.
      if (g.getGameType() == 1) {
         printLn(w, "  mGame.setAssColor(" + getColorPString(g.getAssColor()) + ");");
      }
      else if (g.getGameType() == 3 ||
               g.getGameType() == 4 ||
               g.getGameType() == 10) {
      }
      else {
         printLn(w, "  // trumpColor = " + getColorPString(g.getTrumpColor()));
         printLn(w, "  mGame.setTrumpColor(" + getColorPString(g.getTrumpColor()) + ");");
      }
                
      printLn(w, "  mGame.setGamePlayer(gamePlayer);");
      printLn(w, "  mGame = mGame.setGameType(" + getGameTypePString(g.getGameType()) + ");");
      printLn(w, "  mPlayers[player].initializeGame(mGame);");
      printLn(w, "\n  // replay round(s) ");

      // Tricks are replayed until the first incomplete one; the first replay starts from
      // gameStarter, each later one from the previous winner rndW.
      for (int rc=0; rc < 8; ++rc) {
         message = getRoundCardsPString (g, rc);
         if (message != null) {
            if (rc==0) {
               printLn(w, "  int rndW = simulateRound(gameStarter, player, new int [] " + message + ");");
            }
            else {
               printLn(w, "  rndW = simulateRound(rndW, player, new int [] " + message + ");");
            }
         }
         else {
            // no more round
            break;
         }
      }

      printLn(w, "  // put cards for current round ");
      printLn(w, "  mGame.putCard(rndW, SC.CARDS[SC.xx]);");
      printLn(w, "  mGame.putCard((rndW+1)%SC.NO_OF_PLAYERS, SC.CARDS[SC.xx]);");
      printLn(w, "  mGame.putCard((rndW+2)%SC.NO_OF_PLAYERS, SC.CARDS[SC.xx]);");
                
      printLn(w, "\n  // call card selection ");
      printLn(w, "  result = mPlayers[player].selectCardToPlay(mGame);");
      printLn(w, "\n  assertNotNull(\"result not null \", result);");
      printLn(w, "  assertEquals(\"rule type \", CRules.RT_xx, result.getRuleType());");
      printLn(w, "  assertEquals(\"rule no = \", xx, result.getRuleNo());");
      printLn(w, "  assertEquals(\"card is \", SC.xx, result.getCard().getCardIndex());");
      printLn(w, "}");
   }

   /**
    * Writes the statistic as text to a file readable by everyone and hands it to the activity for
    * e-mail; failures are only printed.
    */
   private void printStatisticToFile () {
      File f;
      String filename;
                
      filename= "SC_Statisic_" + (System.currentTimeMillis()%100000) + ".txt";
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
         // file to export
         f= new File(getActivity().getExternalFilesDir(null), filename);
         f.setReadable(true, false);
      } else {
         f= new File(getActivity().getFilesDir(), filename);
         f.setReadable(true, false);
      }
                
      try {
         Writer w= new OutputStreamWriter(new FileOutputStream(f));

         mStatistic.print(getActivity(), w);
         w.close();
                    
         // send the statistic by e-mail
         ((SchafkopfActivity) getActivity()) .sendEmailCopyFile
            (f, getString(R.string.statistic_report));
                    
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   //----------------------------------------------

   public void printGameToWriter (Writer w, String file) throws IOException {
      // Writes the current game's report and test skeleton to the given writer; nothing happens
      // without a game.
      if (mGame != null) {
         printGame (w, mGame, true);
         printTestForGame (w, mGame, file);
      }
   }
            
   //------------------------------- Log section for test cases ---------------------------------
   private void printGame (Writer w, Game g, boolean actGame) throws IOException {
      String message, dummy;
      Card [] c;
                
      // Builds the problem report: date, version, device, game settings, bid details for a
      // computer game player, doubles, stoss givers, result, all hands and every trick up to the
      // current one. A null writer sends every line to the debug log.
      printLn(w, " SCHAFKOPF PROBLEM REPORT\n");
      SimpleDateFormat df= new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
      printLn(w, "Date: " + df.format(Calendar.getInstance().getTime()));
                
      PackageInfo packageInfo;
                    
      try {
         packageInfo = getActivity().getPackageManager().getPackageInfo
            (getActivity().getPackageName(), 0);
         printLn(w, "VersionName: " + packageInfo.versionName + 
                 " VersionsCode: " + packageInfo.versionCode + "\n");
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
                   
      printDeviceInfo (w);
                
      if (actGame) {
         printLn(w, "!!! Print active game !!!");
      }
      else {
         printLn(w, "!!! Print last game !!!");
      }    
                
      if (g == null) {
         // nothing to print
         printLn(w, "Empty Game, END of Print !!!" );
         return;
      }
                
      // Begin with game type
      message= "  Gamestarter= " + g.getGameStarter() +
               " gamePlayer= " + g.getGamePlayer() + 
               " gameType= " + getGameTypeString(g.getGameType());
                
      printLn(w, message);
                
      if (g.getGameType() == 1) {
         message= "  AssHolder= " + g.getAssHolder() + 
            " assColor= " + g.getAssColor() + "\n";
         message += "   assumedAsH= " + g.getAssumedAssHolder() + 
            " assumedOpp= " + g.getAssumedOpponent();
         printLn(w, message);
      }
      else if (g.getGameType() != 3 &&
               g.getGameType() != 4 &&
               g.getGameType() != 10) {
         message= "  TrumpfColor= " + g.getTrumpColor();
         printLn(w, message);
      }
                
      if (g.getGamePlayer() != -1) {
         if (!mPlayers[g.getGamePlayer()].isPlayingManual()) {
            // print bid information
            Bids b= g.getBids();
            message = "Bid information, ";
            message += " ruleNo= " + b.getRuleNo(g.getGamePlayer());
            message += ", riskLevel= " + b.getRiskLevel(g.getGamePlayer());
            printLn(w, message);
         }
      }
                
      // print double information
      message= "";
      dummy= "";
      for (int i=0; i < 4; ++i) {
         if (g.getDouble(i)) {
            dummy= dummy + " " + i;
         }
      }
      if (!dummy.equals("")) {
         message= "Doubled by player(s): " + dummy;
         printLn(w, message);
      }
                
      // print stoss information
      message= "";
      dummy= "";
      // Each pass prints the list so far, so level 2 gives two lines, the second naming both
      // givers.
      if (g.getStossLevel() > 0) {
         for (int i=0; i < g.getStossLevel(); ++i) {
            dummy= dummy + " " + g.getStossGiver(i);
            message= "Stoesse (contra, re, ..) by: " + dummy;
            printLn(w, message);
         }
      }
                    
      //----------------------------------------
      // print results
      GameResult res= g.getResult();
      if (res != null) {
         dummy= " playerWins: " + res.isPlayerWinner();
         dummy += ", playerPoints: " + res.getPlayerTeamPoints();
         dummy += ", player won rounds: " + res.getPlayerRounds();
         dummy += "\n   noLaufende: " + res.getLaufende();
         dummy += ", Price: " + res.getPrice() + " Cent";
         message= "Ergebnis: " + dummy;
         printLn(w, message);
      }
                
      //----------------------------------------
      // print Card distribution information
      c= g.getGameCards();
                
      printLn(w, "  Card distribution: ");
      for (int j= 0; j < 4; ++j) {
         Card [] sortCards= mPlayers[j].sortCards(c, j*8, 8, g.getTrumpSequence());
         message= "  Player: " + j + " cards:";
         dummy= "      ";
         for (int i= 0; i < 8; ++i) {
            String name= getString(sortCards[i].getShortNameId());
            message += " " + name;
            dummy += "SC.CARDS[SC." + name;
            if (i==3) {
               dummy += "],\n      ";
            }
            else if (i==7) {
               dummy += "]";
            }
            else {
               dummy += "], ";
            }
         }
         printLn(w, message);
         printLn(w, dummy);
      }
      printLn(w, "  Played rounds: ");
        
      //----------------------------------------
      // print round information
      for (int rc= 0; rc <= g.getRoundCount() && rc < 8; ++rc) {
         // Tricks from 0 to the round count, never beyond 7.
         printRound (w, g, rc);
      }
      printLn(w, "!!! END of Print !!!" );
   }

   /**
    * Same mapping as getGameTypeString; null outside 1 to 10.
    */
   public String getGameTypeName (int gameType) {
      switch (gameType) {
      case 1 : return getString(R.string.ass_play);
      case 2 : return getString(R.string.color_wenz);
      case 3 : return getString(R.string.geier);
      case 4 : return getString(R.string.wenz);
      case 5 : return getString(R.string.solo);
      case 6 : return getString(R.string.color_wenz_tout);
      case 7 : return getString(R.string.geier_tout);
      case 8 : return getString(R.string.wenz_tout);
      case 9 : return getString(R.string.solo_tout);
      case 10 : return getString(R.string.solo_sie);
      }
      return null;
   }
            
   /**
    * A newline ends each line in a file; a null writer logs the message instead.
    */
   private void printLn (Writer w, String message) throws IOException { 
      if (w != null) {
         w.write(message+"\n"); 
      }
      else {
         Log.d("com.milelia.schafkopf", message);
      }
   }
            
   //----------------------------------------------
   private void writeStatisticToFile () {
      File f;
      DataOutputStream w;
                
      // Overwrites SC_Statistic.txt in internal storage in the binary form Statistic writes;
      // errors are only printed.
      try {
         f= new File(getActivity().getFilesDir(), "SC_Statistic.txt");                    
         w = new DataOutputStream (new FileOutputStream(f));
         mStatistic.writeDataToFile (w);
         w.flush();
         w.close ();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   //----------------------------------------------
   private void readStatisticFromFile () {
      File f;
      DataInputStream r;
                
      // A missing file means no statistic was saved yet and keeps the current one; the stream is
      // closed even when reading fails.
      try {
         f= new File(getActivity().getFilesDir(), "SC_Statistic.txt");
         f.setReadable(true,false);

         r= new DataInputStream (new FileInputStream(f));

         try {
            mStatistic.readDataFromFile (r);
         } finally {
            r.close ();
         }
      } catch (FileNotFoundException e) {
         // no statistic stored yet
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   //----------------------------------------------
   private void checkAndDeleteFiles () {
      long now, dateInterval;
      File f;
      File appDir;
                
      // Prunes only when the export directory holds more than 20 files, deleting those last
      // changed more than 10 days ago. Example: of 25 files, those older than 10 days go and the
      // rest stay.
      if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
         // export directory
         appDir= getActivity().getExternalFilesDir(null);
         if (appDir== null) {
            // no export possible
            return;
         }            

         String [] files= appDir.list();
         if (files.length > 20) {
            now= System.currentTimeMillis();
            dateInterval= now - 1000*60*60*240;  // 10 days
            for (int i= 0; i < files.length; ++i) {
               f= new File(appDir, files[i]);
               if (f.exists() && f.lastModified() < dateInterval) {
                  // delete the file
                  f.delete();
               }
            }
         }
      }
   }

   //==================================================
   public Player [] getPlayers () {
      return mPlayers;
   }
                
   /**
    * Replaces the current game without changing mGames.
    */
   public void setGame (Game g) {
      mGame= g;
   }

   // creates a game from the bundle and restores
   //   - cards, game player, colors and game type
   //   - bids, doubles and stoesse
   //   - the cards of the players and the played cards
   public void restoreGame (Games gs, Player [] p, Bundle b) {
      int gamePlayer, gameType, starter, assColor, trumpColor;
      int [] cardIdx;
      Bids bids;
      boolean [] d;
      int [] stossInfo, roundCards, ruleType, ruleNo;

      // Restores the game from the G_ keys. Missing cards, or a card array not 32 long, restore
      // nothing. Deal, game player, colors and a type in 1 to 10 are set, then bids, doubles and
      // stoss levels; each player gets its hand, and the played cards are replayed trick by trick.
      cardIdx= b.getIntArray ("G_CARDS");
      if (cardIdx == null) {
         // Cards not available yet
         return;
      }

      if (cardIdx.length != 32) {
         // game not correctly initialized
         return;
      }

      starter= b.getInt ("G_STARTER");
      gamePlayer= b.getInt ("G_PLAYER");
      assColor= b.getInt ("G_ASSCOLOR");
      trumpColor= b.getInt ("G_TRUMPCOLOR");
      gameType= b.getInt ("G_TYPE");
      d= b.getBooleanArray("G_DOUBLE");
      stossInfo= b.getIntArray("G_STOSS");

      // current cards
      Card [] currentCards= new Card [32];
      for (int i= 0; i < 32; ++i) {
         // An index outside 0 to 31 ends the deal; the remaining slots stay null.
         if (cardIdx[i] <=-1 || cardIdx[i] >= 32) {
            break;
         }
         currentCards[i]= SC.CARDS [cardIdx[i]];
      }

      // round information
      roundCards= b.getIntArray("G_PLAYED_CARDS");
      ruleType= b.getIntArray("G_PLAY_RULE_TYPE");
      ruleNo= b.getIntArray ("G_PLAY_RULE_NO");

      mGame= gs.getNewGame ();
      // A different starter is only logged.
      if (mGame.getGameStarter() != starter) {
         Log.d("com.milelia.schafkopf", "restore game: different gamestarter"
               + ", expected: " + starter + " but is: " + mGame.getGameStarter());
      }
      mGame.setGameCards (currentCards);
      mGame.setGamePlayer(gamePlayer);
      mGame.setTrumpColor(trumpColor);
      mGame.setAssColor(assColor);
      // A type outside 1 to 10, such as -1 before bidding ended, is not applied and the game is
      // not made active.
      if (gameType >= 1 && gameType <= 10) {
         mGame= mGame.setGameType(gameType);
         gs.setActGame(mGame);
      }

      // bids
      bids= new Bids (starter);
      bids.restoreBids (b);
      mGame.setBids(bids);

      // doubles
      for (int i= 0; i < 4; ++i) {
         mGame.setDouble(i, d[i]);
      }

      // stoss
      for (int i= 0; i < 4; ++i) {
         // Stoss givers are stored by level until the first -1.
         if (stossInfo[i] == -1) {
            // no more stoss
            break;
         }
         mGame.setStoss(i, stossInfo[i]);
      }

      for (int i= 0; i < 4; ++i) {
         p[i].prepareNewGame (mGame);
         p[i].setCards(currentCards, i*8);

         // Players are set up for the game only once a type exists.
         if (mGame.getGameType() != -1) {
            p[i].initializeGame(mGame, SC.PLAY_OPEN);
         }
      }

      PlayRuleResult rr;
      int noCards= 0;

      int roundStarter= mGame.getGameStarter();

      // Played cards end at the first index outside 0 to 31.
      for (int i= 0; i < roundCards.length; ++i) {
         if (roundCards[i] <= -1 || roundCards[i] >= 32) {
            // no more cards
            break;
         }

         ++noCards;
         rr= new PlayRuleResult (ruleType[i]);
         rr.setRuleNo(ruleNo[i]);
         rr.setCard(SC.CARDS[roundCards[i]]);

         // Every fourth card opens a new trick led by the previous winner. Example: with 6 cards,
         // cards 0 to 3 go to seats from the game starter, cards 4 and 5 to the winner w and seat
         // (w+1)%4.
         if (i > 0 && (i%4)==0) {
            roundStarter= mGame.getActiveRound().getRoundWinner();
            mGame.newRound ();
         }
         mGame.putCard((roundStarter+i)%4, rr);
         // Each replayed card also leaves its owner's hand.
         p[(roundStarter+i)%4].removeCard(roundCards[i]);
      }

      // Example: 8 cards while south is waiting open round 2, and 2 is expected; 8 cards without
      // waiting mean the second trick lies complete, so 1 is expected. A mismatch is only logged.
      int modulo= noCards%4;
      if (modulo == 0 && noCards > 0 && mWaitForManualCard) {
         // waiting for a manual card of a new round
         mGame.newRound();
      }

      int roundCount= noCards / 4;
      if (modulo == 0 && !mWaitForManualCard) {
         // last round was completed, round count has to be corrected
         --roundCount;
      }

      if (mGame.getRoundCount() != roundCount) {
         Log.d("com.milelia.schafkopf", "  WRONG Roundcount, expected: " + roundCount +
               " but is: " + mGame.getRoundCount());
      }

      // show the cards of the players
      for (int i= 0; i < 3; ++i) {
         // A valid last slot means all 32 cards were played, so the game is over and the hands are
         // drawn from the full deal.
         if (roundCards[31] >= 0 && roundCards[31] < 32) {
            // show cards at the end of the game
            p[i].setCards(currentCards, i*8);
            p[i].showCards(0, SC.SHOW_CARDS_AT_GAME_END||SC.PLAY_OPEN);
         }
         else {
            // Drawing is skipped in the player's test mode.
            if (!Player.JUNIT_TEST_MODE) {
               p[i].showCards(mGame.getRoundCount(), SC.PLAY_OPEN);
            }
         }
      }
   }

   public void setWaitForManualCard (boolean wait) {
      mWaitForManualCard= wait;
   }

   public boolean getWaitForManualCard () {
      return mWaitForManualCard;
   }

   //----------------------------------------------

   public interface OnSchafkopfSouthFagmentListener {
      /**
       * Implemented by the host activity: info text for south, south's hand as card indexes with
       * -1 for an empty slot, and the allowed cards with a recommended card when south must play.
       */
      public void showInfo (String message, boolean visible);
      public void giveCardsToSouth (int [] cards);
      public void selectCardToPlay (Card [] allowedCards, int p, Card recommendedCard);
   }

   public interface OnSchafkopfTableFagmentListener {
      /**
       * Implemented by the host activity: draws one card in a seat's table slot and clears the
       * trick.
       */
      public void showCardOnTable (int p, Card c);
      public void initializeRound ();
   }

   //-----------------------------------------
   private boolean isOwner ()
   {
      // Reads the owner flag from preferences; false when unset.
      if (  PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(getString(R.string.pf_is_owner), false)) {
         return true;
      }

      return false;
   }

   //-----------------------------------------
   // user name part of the first account name
   public String getUsername() {
      AccountManager manager= null;

      // Returns the part before the first at-sign of the first account name, or null when the
      // account manager is unavailable, there are no accounts or the name has no at-sign.
      try {
         manager= AccountManager.get(getActivity());
         if(manager== null) {
            return null;
         }
      } catch (Exception e) {
         return null;
      }

      Account[] accounts = manager.getAccounts();
      List<String> possibleEmails = new LinkedList<>();

      for (Account account : accounts) {
         possibleEmails.add(account.name);
      }

      if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
         String email = possibleEmails.get(0);
         String[] parts = email.split("@");
         if (parts.length > 1) {
            return parts[0];
         }
         else {
            return null;
         }
      } else {
         return null;
      }
   }

   //----------------------------------
   public void undoBillingSales() {
      // An owner in ad mode switches to premium and the banner is hidden; every other case
      // switches to ad mode and loads the banner. Analytics is turned on either way, and nothing
      // is written to preferences here.
      if (isOwner() && SC.AD_MODE_ENABLED) {
         // owner is in sales mode => switch to premium
         SC.AD_MODE_ENABLED= false;
         SC.PREMIUM_MODE= true;
         if (mBannerBottom != null) {
            mBannerBottom.setVisibility(View.GONE);
         }
         SC.IS_ANALYTICS= true;
      }
      else {
         // switch to sales mode
         SC.AD_MODE_ENABLED= true;
         SC.PREMIUM_MODE= false;
         if (mBannerBottom != null) {
            mBannerBottom.setVisibility(View.VISIBLE);
            showBannerBottom();
         }
         SC.IS_ANALYTICS= true;
      }
   }
 
   //-----------------------------------
   private void giveTestCards() {
      Card [] c;

      // earlier test distributions, only the last one is used
      c= new Card [] {
         SC.CARDS[25], SC.CARDS[24], SC.CARDS[23], SC.CARDS[21], SC.CARDS[18], SC.CARDS[13], SC.CARDS[9], SC.CARDS[8],
         SC.CARDS[6], SC.CARDS[2], SC.CARDS[1], SC.CARDS[0], SC.CARDS[22], SC.CARDS[16], SC.CARDS[15], SC.CARDS[14],
         SC.CARDS[28], SC.CARDS[11], SC.CARDS[3], SC.CARDS[7], SC.CARDS[31], SC.CARDS[30], SC.CARDS[29], SC.CARDS[26],
         SC.CARDS[20], SC.CARDS[12], SC.CARDS[4], SC.CARDS[27], SC.CARDS[19], SC.CARDS[5], SC.CARDS[17], SC.CARDS[10]
      };

      c= new Card [] {
         SC.CARDS[25], SC.CARDS[24], SC.CARDS[23], SC.CARDS[21], SC.CARDS[18], SC.CARDS[13], SC.CARDS[9], SC.CARDS[0],
         SC.CARDS[6], SC.CARDS[17], SC.CARDS[1], SC.CARDS[8], SC.CARDS[22], SC.CARDS[16], SC.CARDS[15], SC.CARDS[14],
         SC.CARDS[20], SC.CARDS[12], SC.CARDS[4], SC.CARDS[27], SC.CARDS[19], SC.CARDS[5], SC.CARDS[2], SC.CARDS[10],
         SC.CARDS[28], SC.CARDS[11], SC.CARDS[3], SC.CARDS[7], SC.CARDS[31], SC.CARDS[30], SC.CARDS[29], SC.CARDS[26]
      };

      c= new Card [] {
         SC.CARDS[12], SC.CARDS[27], SC.CARDS[19], SC.CARDS[3], SC.CARDS[9], SC.CARDS[22], SC.CARDS[16], SC.CARDS[6],
         SC.CARDS[20], SC.CARDS[4], SC.CARDS[15], SC.CARDS[10], SC.CARDS[8], SC.CARDS[25], SC.CARDS[21], SC.CARDS[0],
         SC.CARDS[11], SC.CARDS[14], SC.CARDS[31], SC.CARDS[26], SC.CARDS[24], SC.CARDS[17], SC.CARDS[2], SC.CARDS[1],
         SC.CARDS[28], SC.CARDS[13], SC.CARDS[30], SC.CARDS[29], SC.CARDS[23], SC.CARDS[18], SC.CARDS[7], SC.CARDS[5]
      };

      c= new Card [] {
         SC.CARDS[20], SC.CARDS[12], SC.CARDS[27], SC.CARDS[31], SC.CARDS[30], SC.CARDS[25], SC.CARDS[22], SC.CARDS[6],
         SC.CARDS[4], SC.CARDS[15], SC.CARDS[10], SC.CARDS[8], SC.CARDS[9], SC.CARDS[24], SC.CARDS[16], SC.CARDS[1],
         SC.CARDS[11], SC.CARDS[14], SC.CARDS[29], SC.CARDS[26], SC.CARDS[21], SC.CARDS[7], SC.CARDS[5], SC.CARDS[2],
         SC.CARDS[28], SC.CARDS[27], SC.CARDS[3], SC.CARDS[13], SC.CARDS[23], SC.CARDS[18], SC.CARDS[17], SC.CARDS[0]
      };

      c= new Card [] {
         SC.CARDS[28], SC.CARDS[19], SC.CARDS[15], SC.CARDS[31], SC.CARDS[26], SC.CARDS[21], SC.CARDS[17], SC.CARDS[2],
         SC.CARDS[27], SC.CARDS[10], SC.CARDS[8], SC.CARDS[30], SC.CARDS[23], SC.CARDS[22], SC.CARDS[16], SC.CARDS[0],
         SC.CARDS[20], SC.CARDS[12], SC.CARDS[11], SC.CARDS[14], SC.CARDS[13], SC.CARDS[9], SC.CARDS[7], SC.CARDS[1],
         SC.CARDS[4], SC.CARDS[3], SC.CARDS[29], SC.CARDS[25], SC.CARDS[24], SC.CARDS[18], SC.CARDS[6], SC.CARDS[5]
      };

      c= new Card [] {
         SC.CARDS[28], SC.CARDS[12], SC.CARDS[11], SC.CARDS[27], SC.CARDS[20], SC.CARDS[19], SC.CARDS[5], SC.CARDS[0],
         SC.CARDS[4], SC.CARDS[31], SC.CARDS[14], SC.CARDS[9], SC.CARDS[30], SC.CARDS[26], SC.CARDS[25], SC.CARDS[16],
         SC.CARDS[7], SC.CARDS[3], SC.CARDS[8], SC.CARDS[29], SC.CARDS[24], SC.CARDS[23], SC.CARDS[21], SC.CARDS[1],
         SC.CARDS[17], SC.CARDS[15], SC.CARDS[13], SC.CARDS[10], SC.CARDS[22], SC.CARDS[18], SC.CARDS[6], SC.CARDS[2]
      };

      c= new Card [] {
         SC.CARDS[31], SC.CARDS[29], SC.CARDS[24], SC.CARDS[22], SC.CARDS[18], SC.CARDS[17], SC.CARDS[7], SC.CARDS[6],
         SC.CARDS[12], SC.CARDS[15], SC.CARDS[8], SC.CARDS[30], SC.CARDS[26], SC.CARDS[5], SC.CARDS[1], SC.CARDS[0],
         SC.CARDS[20], SC.CARDS[4], SC.CARDS[27], SC.CARDS[19], SC.CARDS[3], SC.CARDS[14], SC.CARDS[23], SC.CARDS[16],
         SC.CARDS[28], SC.CARDS[11], SC.CARDS[13], SC.CARDS[10], SC.CARDS[9], SC.CARDS[25], SC.CARDS[21], SC.CARDS[2]
      };

      c= new Card [] {
         SC.CARDS[30], SC.CARDS[19], SC.CARDS[14], SC.CARDS[11], SC.CARDS[10], SC.CARDS[2], SC.CARDS[1], SC.CARDS[0],
         SC.CARDS[4], SC.CARDS[31], SC.CARDS[29], SC.CARDS[26], SC.CARDS[24], SC.CARDS[21], SC.CARDS[15], SC.CARDS[13],
         SC.CARDS[28], SC.CARDS[20], SC.CARDS[12], SC.CARDS[23], SC.CARDS[22], SC.CARDS[18], SC.CARDS[17], SC.CARDS[7],
         SC.CARDS[27], SC.CARDS[25], SC.CARDS[16], SC.CARDS[9], SC.CARDS[8], SC.CARDS[6], SC.CARDS[5], SC.CARDS[3]
      };

      // A fresh game with starter 0 takes the last deal and replaces mGame, which playOneGame then
      // uses for doubling or dealing.
      mGame= new Game (0);
      mGame.setGameCards (c);
   }

   //------------------------------------
   private String getColorPString (int color) {
      String str= null;
                        
      // Color constant names for the generated test; null outside 0 to 3.
      switch (color) {
      case 0: str= "SC.SCHELLE"; break;
      case 1: str= "SC.HERZ"; break;
      case 2: str= "SC.GRUEN"; break;
      case 3: str= "SC.EICHEL"; break;
      }
                
      return str;
   }

   private String getGameTypePString (int gameType) {
      String str= null;
                        
      // Game type constant names for the generated test; null outside 1 to 10.
      switch (gameType) {
         case 1: str= "SC.ASS_PLAY"; break;
         case 2: str= "SC.COLOR_WENZ"; break;
         case 6: str= "SC.COLOR_WENZ_TOUT"; break;
         case 3: str= "SC.GEIER"; break;
         case 7: str= "SC.GEIER_TOUT"; break;
         case 4: str= "SC.WENZ"; break;
         case 8: str= "SC.WENZ_TOUT"; break;
         case 5: str= "SC.SOLO"; break;
         case 9: str= "SC.SOLO_TOUT"; break;
         case 10: str= "SC.SOLO_SIE"; break;
      }
            
      return str;
   }
}
