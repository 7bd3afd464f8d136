/*
 * Shows the disclosure screen and handles clicks on its controls. Agreeing saves an acceptance
 * flag in the "DOCSCANN" preferences and moves on to MainActivity. Both policy links open the same
 * policy URL, and the user-agreement control shows a dialog that cannot be cancelled.
 */
package com.melvetra.documentscannerpro.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import com.melvetra.documentcardscanner.R;

import app.handlers.DisclosureClickListener;

import app.ui.IdGenerator;

public class DisclosureActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeAndContinue:
                SharedPreferences.Editor edit = getSharedPreferences("DOCSCANN", MODE_PRIVATE).edit();
                edit.putBoolean("isTermsAccept", true);
                // commit writes the flag synchronously, so it is saved before navigation starts.
                edit.commit();
                try {
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so pressing back does not
                    // return to it.
                    finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.privacyPolicy:
            case R.id.termsOfService:
                IdGenerator.openUrl(this, getResources().getString(R.string.policy_url));
                return;
            case R.id.userAgreement:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("We would like to inform you regarding the 'Consent to Collection and Use Of PostFeed'\n\nTo save photo and pdf files into your phone, allow storage permission to access.\n\nWe store your data on your device only, we don\u2019t store them on our server.");
                // The dialog closes only through Ok, which DisclosureClickListener handles.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DisclosureClickListener(this));
                builder.show();
                return;
            default:
                return;
        }
    }
}
