/*
 * Feeds a TV RecyclerView with event rows and, when a banner is set, one banner row placed among
 * them. setData stores the banner text, rebuilds items through buildItems, cancels the countdown
 * timers earlier binds started, and refreshes the list. getItemViewType maps each item to a
 * banner, compact or full row, and onCreateViewHolder and onBindViewHolder create and fill the
 * matching holder. Each event row shows an ended, live or upcoming status, and live and upcoming
 * rows start DateUtils timers that the adapter collects in liveTimers and upcomingTimers.
 * selectedHolder and selectedPosition track the highlighted row, and openPlayer moves that
 * highlight through clearSelection and highlightSelected before starting the player activity.
 */
package app.tv.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import app.callback.LinkCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.listener.BannerClickListener;
import app.livetv.VideoWebViewClient;
import model.Event;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import util.DateUtils;
import util.LocalServer;

import com.bumptech.glide.Glide;
import com.lannerex.live.app.ProApplication;
import com.lannerex.live.tv.TvPlayerActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public final class TvEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by loadImage, the banner error toast and openPlayer; the constructor casts its
     * application context to ProApplication.
     */
    public Context context;
    public ProApplication application;
    /**
     * Holder and position of the highlighted row; the first bind of position 0 claims them when no
     * holder is set, without drawing the highlight.
     */
    public RecyclerView.ViewHolder selectedHolder;
    public int selectedPosition;
    /**
     * bannerAd is the raw banner text, either Base64 or an http(s) link; setData assigns both
     * strings.
     */
    public String bannerAction, bannerAd;
    /**
     * Index of the banner row in items, or -1 after setData when buildItems adds none.
     */
    public int bannerPosition;
    /**
     * Every timer started by a bind is kept here so setData can cancel them all before the rows
     * are rebound.
     */
    public ArrayList<CountDownTimer> liveTimers;
    public ArrayList<CountDownTimer> upcomingTimers;
    /**
     * The events in order, plus at most one banner marker inserted by buildItems.
     */
    public ArrayList<Event> items;

    /**
     * Starts empty; setData fills it. context must be the hosting activity (the banner's links
     * and the player are opened from it).
     */
    public TvEventAdapter(Context context) {
        this.context = context;
        this.application = (ProApplication) context.getApplicationContext();
        this.items = new ArrayList<>();
        this.liveTimers = new ArrayList<>();
        this.upcomingTimers = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item's league must be non-null, since equals is called on it. The "adpro*" marker
        // comes only from buildItems. 2 = banner, 0 = compact row (no details), 1 = full row.
        Event model = items.get(position);
        if (model.league.equals("adpro*")) return 2;
        else if (TextUtils.isEmpty(model.awayName)) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (selectedHolder == null && position == 0) {
            selectedHolder = holder;
            selectedPosition = 0;
        }
        Event model = items.get(position);
        if (holder instanceof TvBannerHolder) {
            TvBannerHolder t = (TvBannerHolder) holder;
            WebView webView = t.webView;
            TvEventAdapter adapter = t.adapter;
            // hasBannerLink also accepts a link that happens to decode as Base64, so the scheme
            // check below separates links from encoded text again.
            if (adapter.hasBannerLink()) {
                // Picks a branch: Base64 text that holds no http(s) link goes to the web view,
                // http(s) links go to loadImage.
                boolean validBase64 ;
                try {
                    byte[] data = Base64.decode(adapter.bannerAd, Base64.DEFAULT);
                    validBase64 = data != null && !adapter.bannerAd.contains("http://") && !adapter.bannerAd.contains("https://");
                } catch (IllegalArgumentException e) {
                    validBase64 = false;
                }

                if (validBase64) {
                    // Decoded link either points at the banner directly ("*ad") or is served through the local proxy
                    String html = new String(Base64.decode(adapter.bannerAd, Base64.DEFAULT));
                    try {
                        String pageUrl = "http://localhost:5589/";
                        // A decoded link containing "*ad" is loaded directly using the text before
                        // the first '*' (e.g. "X*ad" loads "X"). Any other link is served by the
                        // local proxy, which must listen on the same port as pageUrl.
                        if (html.contains("*ad")) pageUrl = html.split("\\*")[0];
                        else {
                            // serve may throw IOException, which skips all of the web view setup
                            // below.
                            LocalServer.serve(html, 5589);
                        }
                        // The image view is hidden because the web view shows the banner in its
                        // place.
                        t.imageView.setVisibility(View.GONE);
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        webView.setWebViewClient(new VideoWebViewClient(1, t, pageUrl));
                        webView.setWebChromeClient(new WebChromeClient());
                        // JavaScript and DOM storage are enabled for the banner page, and mixed
                        // content compatibility lets an https page load some http resources.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
                        webView.loadUrl(pageUrl);
                        webView.setVisibility(View.VISIBLE);
                        t.container.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        Log.e("Error", "", e);
                        Toast.makeText(adapter.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (adapter.bannerAd.contains("http://") || adapter.bannerAd.contains("https://")) {
                        // Image links are loaded through DateUtils.loadImage with a LinkCallback
                        // for this holder, and a tap on the image goes to a BannerClickListener.
                        DateUtils.loadImage(adapter.context, adapter.bannerAd, new LinkCallback(2, t));
                        t.imageView.setOnClickListener(new BannerClickListener(15, t));
                    } else t.container.setVisibility(View.GONE);
                }

            } else t.container.setVisibility(View.GONE);

        } else if (holder instanceof TvEventItemHolder) {
            TvEventItemHolder t = (TvEventItemHolder) holder;
            // The position is stored on the holder, and any timer a recycled holder still carries
            // is cancelled so that it stops updating this row.
            t.position = position;
            if (t.timer != null) t.timer.cancel();
            // The header joins league and round with " | ", so league "Cup" and round "Final" give
            // "Cup | Final".
            t.titleView.setText(model.league + " | " + model.round);
            // setSelected(true) lets marquee scrolling run for long text where the layout enables
            // it.
            t.titleView.setSelected(true);
            t.teamNameA.setText(model.homeName);
            t.teamNameB.setText(model.awayName);
            t.teamNameA.setSelected(true);
            t.teamNameB.setSelected(true);
            // Ended is tested before live, so a finished event shows "Event Ended" and starts no
            // timer; bindStatus runs first and the fixed text then replaces its status.
            if (DateUtils.isEnded(model.endDate, model.endTime)) {
                t.bindStatus(model);
                t.statusView.setText("Event Ended");
            } else if (DateUtils.isLive(model.startDate, model.startTime)) {
                try {
                    long start = DateUtils.parseStart(model.startDate, model.startTime);
                    CountDownTimer timer = DateUtils.createLiveTimer(t, start);
                    // Each bind adds a timer, so timers pile up until setData cancels them.
                    // They pile up in the list only: the bind stopped the row's previous timer.
                    t.adapter.liveTimers.add(timer);
                } catch (ParseException e) {
                    // If the start cannot be parsed, the status is blanked and no live timer runs
                    // for this row.
                    t.statusView.setText("");
                }
            } else {
                t.bindStatus(model);
                // Upcoming events get a countdown timer built from their start date and time.
                CountDownTimer timer = DateUtils.createUpcomingTimer(t, model.startDate, model.startTime);
                t.adapter.upcomingTimers.add(timer);
            }
            loadImage(t.adapter, model.eventLogo, t.eventLogo);
            loadImage(t.adapter, model.teamALogo, t.logoA);
            loadImage(t.adapter, model.teamBLogo, t.logoB);
            // The card itself does not take focus, whether or not the device is in touch mode.
            t.card.setFocusable(false);
            t.card.setFocusableInTouchMode(false);
            // The last argument tells the listener the row kind: 0 here, 1 for compact rows.
            t.card.setOnClickListener(new EventClickListener(t, model, position, 0));
        } else {
            // Compact rows show only the home name and the team A logo, and they run through the
            // same ended, live and upcoming steps as full rows.
            TvEventSmallHolder t = (TvEventSmallHolder) holder;
            t.position = position;
            if (t.timer != null) t.timer.cancel();
            t.nameView.setText(model.homeName);
            t.nameView.setSelected(true);
            loadImage(t.adapter, model.teamALogo, t.logoView);
            if (DateUtils.isEnded(model.endDate, model.endTime)) {
                t.bindStatus(model);
                t.statusView.setText("Event Ended");
            } else if (DateUtils.isLive(model.startDate, model.startTime)) {
                try {
                    long start = DateUtils.parseStart(model.startDate, model.startTime);
                    CountDownTimer timer = DateUtils.createLiveTimer(t, start);
                    t.adapter.liveTimers.add(timer);
                } catch (ParseException e) {
                    t.statusView.setText("");
                }
            } else {
                t.bindStatus(model);
                CountDownTimer timer = DateUtils.createUpcomingTimer(t, model.startDate, model.startTime);
                t.adapter.upcomingTimers.add(timer);
            }
            t.card.setFocusable(false);
            t.card.setFocusableInTouchMode(false);
            t.card.setOnClickListener(new EventClickListener(t, model, position, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match getItemViewType: 2 inflates the banner, 0 the compact layout and any
        // other value the full layout. Each holder keeps this adapter.
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_banner, parent, false);
            return new TvBannerHolder(this, v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_event2_tv, parent, false);
            return new TvEventSmallHolder(this, v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_event_tv, parent, false);
            return new TvEventItemHolder(this, v);
        }
    }

    /**
     * True when bannerAd decodes as Base64 or contains an http(s) scheme. A null bannerAd is always
     * false.
     */
    public boolean hasBannerLink() {
        if (bannerAd != null) {
            try {
                byte[] data = Base64.decode(bannerAd, Base64.DEFAULT);
                // Text that decodes returns true here even when it is also an http(s) link.
                if (data != null) return true;
            } catch (IllegalArgumentException e) {
            }
            return bannerAd.contains("http://") || bannerAd.contains("https://");
        }
        return false;
    }

    /**
     * bannerAd must be assigned before buildItems, which reads it through hasBannerLink.
     * bannerPosition is reset first because buildItems sets it only when it adds a banner.
     */
    public void setData(String bannerAd, String bannerAction, List<Event> modelList) {
        this.bannerAd = bannerAd;
        this.bannerAction = bannerAction;
        bannerPosition = -1;
        buildItems(modelList);
        // The holders are about to be rebound, so the selection is dropped, and the next bind of
        // position 0 claims it again.
        selectedHolder = null;
        selectedPosition = 0;
        // Timers from earlier binds are cancelled and forgotten before notifyDataSetChanged, so
        // only the timers started by the rebind remain.
        for (CountDownTimer timer : liveTimers) {
            if (timer != null) timer.cancel();
        }
        for (CountDownTimer timer : upcomingTimers) {
            if (timer != null) timer.cancel();
        }
        liveTimers.clear();
        upcomingTimers.clear();
        notifyDataSetChanged();
    }

    public void buildItems(List<Event> modelList) {
        // An empty list leaves items empty and adds no banner, even when a banner link is set.
        items.clear();
        if (!modelList.isEmpty()) {
            if (hasBannerLink()) {
                // Marker item rendered as the banner row, placed after the third event or at the end
                Event banner = new Event();
                banner.league = "adpro*";
                boolean addedBanner = false;
                // The banner follows the third event at index 3, so five events give e0, e1, e2,
                // banner, e3, e4. With fewer than three events it goes last, so two events give
                // bannerPosition 2.
                for (int i = 0; i < modelList.size(); i++) {
                    items.add(modelList.get(i));
                    if (i == 2) {
                        bannerPosition = 3;
                        items.add(banner);
                        addedBanner = true;
                    }
                }
                if (!addedBanner) {
                    bannerPosition = items.size();
                    items.add(banner);
                }
            } else items = new ArrayList<>(modelList);
        }
    }

    public static void loadImage(TvEventAdapter adapter, String url, ImageView view) {
        // Glide ties the load to the adapter's context and shows the icon drawable until the image
        // arrives.
        Glide.with(adapter.context).load(url).placeholder(DrawableIds.icon).into(view);
    }

    public static void openPlayer(TvEventAdapter adapter, TvEventCardItemHolder holder, Event model, int position) {
        // The highlight moves only when a different position is tapped. The player starts on every
        // call, with the event's links JSON and its position as extras.
        if (adapter.selectedPosition != position) {
            adapter.clearSelection();
            adapter.selectedHolder = holder;
            adapter.selectedPosition = position;
            adapter.highlightSelected();
        }
        String links = model.linksJson;
        Context context = adapter.context;
        Intent intent = new Intent(context, TvPlayerActivity.class);
        intent.putExtra("links", links);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public void clearSelection() {
        // With nothing selected there is nothing to restore.
        if (selectedHolder == null) return;

        // A banner shows its selection through its overlay. Any other selected holder must be a
        // TvEventCardItemHolder, whose card stroke and tint go back to the resource colors.
        if (selectedHolder instanceof TvBannerHolder holder) {
            holder.overlay.setVisibility(View.GONE);
        } else {
            TvEventCardItemHolder m = (TvEventCardItemHolder) selectedHolder;
            m.card.setStrokeColor(ContextCompat.getColor(context, ColorIds.stroke_color));
            ColorStateList colors = ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.event_background));
            m.card.setBackgroundTintList(colors);
        }
    }

    public void highlightSelected() {
        if (selectedHolder == null) return;

        // Mirrors clearSelection: the banner overlay is shown, or the card gets a red stroke and a
        // red tint.
        if (selectedHolder instanceof TvBannerHolder h) {
            h.overlay.setVisibility(View.VISIBLE);
        } else {
            TvEventCardItemHolder m = (TvEventCardItemHolder) selectedHolder;
            m.card.setStrokeColor(Color.RED);
            ColorStateList colors = ColorStateList.valueOf(Color.RED);
            m.card.setBackgroundTintList(colors);
        }
    }
}
