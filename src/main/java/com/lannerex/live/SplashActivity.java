package com.lannerex.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

import callbacks.ResponseCallback;
import model.AppDetail;
import res.LayoutIds;
import res.ResIds;
import res.StringIds;
import util.DateUtils;

/**
 * The launcher. Loads the app's config (app.json on the server set in DateUtils: a JSON array
 * whose first object is the config) and opens MainActivity with it as the "appDetail" extra.
 * When the config cannot be loaded or read, it says so and stays.
 */
public class SplashActivity extends AppCompatActivity implements ResponseCallback {
    public ProgressBar progress;
    public TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_splash);
        progress = findViewById(ResIds.splash_progress);
        status = findViewById(ResIds.splash_status);
        DateUtils.fetchJson(this, DateUtils.buildUrl(this, "app.json"), this);
    }

    @Override
    public void onResponse(String body, boolean ok) {
        if (isFinishing() || isDestroyed()) return;
        if (ok) {
            try {
                AppDetail appDetail = AppDetail.fromJson(new JSONArray(body).getJSONObject(0));
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("appDetail", appDetail);
                startActivity(intent);
                finish();
                return;
            } catch (JSONException e) {
                body = e.getMessage();
            }
        }
        progress.setVisibility(View.GONE);
        status.setText(getString(StringIds.splash_failed, body));
    }
}
