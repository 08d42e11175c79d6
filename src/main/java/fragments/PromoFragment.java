package fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.NavItemListener;
import res.LayoutIds;
import res.ResIds;
import res.StringIds;

/**
 * The promo screen MainActivity lays over everything at start when the config has a notification
 * URL: its title and page, and a button counting down secondsLeft once a second. Until the count
 * is over neither the button nor the back key closes it; then either one gives way to the
 * Telegram dialog (listener.closePromo, the same as MainActivity's back key).
 */
public class PromoFragment extends Fragment {
    /** The number MainActivity passes; this screen has one kind. */
    public final int kind;
    public Handler handler;
    public int secondsLeft;
    public String url;
    public String title;
    public NavItemListener listener;
    public Button closeButton;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showCountdown();
            if (secondsLeft > 0) handler.postDelayed(this, 1000);
        }
    };

    public PromoFragment(int kind) {
        this.kind = kind;
    }

    /** The one Android calls when it restores the screen. */
    public PromoFragment() {
        this(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_promo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(ResIds.promo_title)).setText(title);
        WebView page = view.findViewById(ResIds.promo_web);
        page.setWebViewClient(new WebViewClient());
        page.getSettings().setJavaScriptEnabled(true);
        page.loadUrl(url);
        closeButton = view.findViewById(ResIds.promo_close);
        closeButton.setOnClickListener(v -> {
            if (secondsLeft <= 0) listener.closePromo();
        });
        showCountdown();
        if (secondsLeft > 0) handler.postDelayed(tick, 1000);
    }

    public final void showCountdown() {
        if (secondsLeft > 0) {
            closeButton.setText(getString(StringIds.promo_wait, secondsLeft));
            closeButton.setEnabled(false);
        } else {
            closeButton.setText(StringIds.promo_close);
            closeButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}
