package com.vi.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velraria.DeviceIdentity;
import com.config.RemoteConfig;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;
import ads.bootstrap.SdkBootstrap;
import ads.bootstrap.SdkConfig;
import core.sdk.platform.service.settings.RemoteSettings;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBDebugActivity extends Activity {
    public EditText hostInput, userInput, passInput, keyInput;
    public EditText portInput;
    public EditText urlInput;
    public TextView resultText;
    public Spinner modeSpinner, levelSpinner, typeSpinner, regionSpinner, sizeSpinner, presetSpinner, sourceSpinner,
            switchSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eh9);
        final View editText = getLayoutInflater().inflate(R.layout.c1p, null);
        EditText psw = editText.findViewById(R.id.zmu);

        if (!DBUtil.isInputPass) {
            debugPanel = findViewById(R.id.izg);

            debugPanel.setVisibility(View.INVISIBLE);
            // the expected password is built from the current date
            Locale locale = Locale.getDefault();
            String format = XorDecoder.decode(new byte[]{}, 50);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
            String pass = simpleDateFormat.format(new Date());
            String message = XorDecoder.decode(new byte[]{}, 215) + pass;
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 251), message);
            DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            DialogInterface.OnClickListener pClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // toggle a private flag of the dialog's superclass via reflection
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                XorDecoder.decode(new byte[]{}, 22));
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String pass1 = Base64Decryptor.decryptString(new byte[]{}, 231) + pass;


                    if (psw.getText().toString().equals(pass1)) {
                        DBUtil.isInputPass = true;
                        debugPanel.setVisibility(View.VISIBLE);
                        try {
                            Field field =dialog.getClass().getSuperclass().getDeclaredField(
                                    Base64Decryptor.decryptString(new byte[]{}, 227));
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(DBDebugActivity.this, Base64Decryptor.decryptString(new byte[]{}, 74), Toast.LENGTH_SHORT).show();
                    }
                }
            };

            AlertDialog dialog=new AlertDialog.Builder(this).setTitle(
                    XorDecoder.decode(new byte[]{}, 28)).setView(
                    editText).setNegativeButton(
                    XorDecoder.decode(new byte[]{}, 134),cancelClickListener).setPositiveButton(
                    XorDecoder.decode(new byte[]{}, 82), pClickListener).create();
            dialog.setCancelable(false);

            dialog.show();
        }

        hostInput = findViewById(R.id.nci);
        hostInput.setText(DeviceIdentity.getStoredLabel());

        portInput = findViewById(R.id.xdh);
        portInput.setText(DeviceIdentity.getStoredCodeC());

        modeSpinner = findViewById(R.id.dr_);
        if (DeviceIdentity.getCachedRandomId().equals(XorDecoder.decode(new byte[]{}, 194))) {
            modeSpinner.setSelection(0);
        } else {
            modeSpinner.setSelection(1);
        }
        levelSpinner = findViewById(R.id.ok5);
        if (DeviceIdentity.getStoredImei().equals(Base64Decryptor.decryptString(new byte[]{}, 38))) {
            levelSpinner.setSelection(0);
        } else {
            levelSpinner.setSelection(1);
        }
        userInput = findViewById(R.id.uzd);
        userInput.setText(DeviceIdentity.getInstallChannel());

        typeSpinner = findViewById(R.id.wrc);
        if (DeviceIdentity.getCachedWifiSsid().equals(Base64Decryptor.decryptString(new byte[]{}, 178))) {
            typeSpinner.setSelection(0);
        } else {
            typeSpinner.setSelection(1);
        }
        regionSpinner = findViewById(R.id.g7y);
        if (DeviceIdentity.getCachedAdId().equals(XorDecoder.decode(new byte[]{}, 65))) {
            regionSpinner.setSelection(0);
        } else {
            regionSpinner.setSelection(1);
        }
        sizeSpinner = findViewById(R.id.p5y);
        if (DeviceIdentity.getCachedSerialNumber().equals(XorDecoder.decode(new byte[]{}, 203))) {
            sizeSpinner.setSelection(0);
        } else {
            sizeSpinner.setSelection(1);
        }

        passInput = findViewById(R.id.sbj);

        passInput.setText(DeviceIdentity.getCachedNumber());

        presetSpinner = findViewById(R.id.qrs);
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                passInput.setText(String.valueOf(presetSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        keyInput = findViewById(R.id.fik);
        keyInput.setText(DeviceIdentity.getCachedDeviceHash());
        sourceSpinner = findViewById(R.id.p3s);
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                keyInput.setText(String.valueOf(sourceSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchSpinner = findViewById(R.id.oir);
        if (DeviceIdentity.getLaunchCount() == 1) {
            switchSpinner.setSelection(1);
            SdkConfig.SdkConfigBuilder builder = new SdkConfig.SdkConfigBuilder();
            builder.disableSessionTracking();
            builder.setLogEnabled(true);
            builder.disablePageTracking();
            SdkConfig config = builder.build();
            if (config != null) {
                RemoteSettings.getInstance().setReportEnabled(
                        config.isLogEnabled());
            }

            SdkBootstrap.obtain().setLogEnabled(config.isLogEnabled());
        } else {
            switchSpinner.setSelection(0);
        }
        findViewById(R.id.mgm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceIdentity.saveToken(hostInput.getText().toString());
                DeviceIdentity.saveStoredValueD(portInput.getText().toString());
                DeviceIdentity.saveCachedIdfa(modeSpinner.getSelectedItem().toString());
                DeviceIdentity.saveImeiValue(levelSpinner.getSelectedItem().toString());
                DeviceIdentity.saveChannelValue(userInput.getText().toString());
                DeviceIdentity.saveSsidCache(typeSpinner.getSelectedItem().toString());
                DeviceIdentity.saveCachedSerial(regionSpinner.getSelectedItem().toString());
                DeviceIdentity.saveOaidValue(sizeSpinner.getSelectedItem().toString());
                DeviceIdentity.saveLastSsid(passInput.getText().toString());
                DeviceIdentity.saveCachedAndroidId(keyInput.getText().toString());
                DeviceIdentity.saveCacheFlag(switchSpinner.getSelectedItemPosition());
                Toast.makeText(DBDebugActivity.this,
                        XorDecoder.decode(new byte[]{}, 176), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.eb9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBDebugActivity.this.finish();
            }
        });

        urlInput = findViewById(R.id.jhh);
        resultText = findViewById(R.id.gjh);
        findViewById(R.id.z6n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultText.setText(
                        "" + RemoteConfig.getValue(urlInput.getText().toString()));
            }
        });
        ((TextView) findViewById(R.id.eks)).setText(
                DeviceIdentity.getAndroidIdSafe());
        ((TextView) findViewById(R.id.p9l)).setText(
                DeviceIdentity.getDeviceNumericId());
        ((TextView) findViewById(R.id.np9)).setText(
                DeviceIdentity.getImeiValue());
        ((TextView) findViewById(R.id.zv5)).setText(
                DeviceIdentity.getOaid());
        ((TextView) findViewById(R.id.soq)).setText(
                DeviceIdentity.getMacAddress());
        ((TextView) findViewById(R.id.vtp)).setText(
                DeviceIdentity.getAppVersionText());
        ((TextView) findViewById(R.id.yqs)).setText(
                DeviceIdentity.getAppName());
        ((TextView) findViewById(R.id.sde)).setText(
                DeviceIdentity.getDeviceIdentity());
        ((TextView) findViewById(R.id.q7i)).setText(
                DeviceIdentity.getVersionName() + Base64Decryptor.decryptString(new byte[]{}, 73) + DeviceIdentity.getVersionCode());
        ((TextView) findViewById(R.id.qiw)).setText(
                DeviceIdentity.signRequest(XorDecoder.decode(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 200)));
        ((TextView) findViewById(R.id.kr7)).setText(
                "" + SdkBootstrap.obtain().getChannelInfo());
        ((TextView) findViewById(R.id.omy)).setText(
                "" + SdkBootstrap.obtain().getSecondaryInfo());
        ((TextView) findViewById(R.id.q39)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 171)));
        ((TextView) findViewById(R.id.x0b)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 188)));
        ((TextView) findViewById(R.id.l9y)).setText(
                "" + RemoteConfig.getValue(XorDecoder.decode(new byte[]{}, 142)));
        ((TextView) findViewById(R.id.rx3)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 191)));
        ((TextView) findViewById(R.id.s4t)).setText(
                "" + RemoteConfig.getValue(XorDecoder.decode(new byte[]{}, 205)));
        ((TextView) findViewById(R.id.odf)).setText(
                "" + RemoteConfig.getValue(XorDecoder.decode(new byte[]{}, 135)));
        ((TextView) findViewById(R.id.qmi)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 171)));
        ((TextView) findViewById(R.id.hxl)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 130)));
        ((TextView) findViewById(R.id.i62)).setText(
                "" + RemoteConfig.getValue(XorDecoder.decode(new byte[]{}, 144)));
        ((TextView) findViewById(R.id.nsc)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 121)));
        ((TextView) findViewById(R.id.jtn)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 76)));
        ((TextView) findViewById(R.id.aa2)).setText(
                "" + RemoteConfig.getValue(Base64Decryptor.decryptString(new byte[]{}, 189)));
    }

    public View debugPanel;
}
