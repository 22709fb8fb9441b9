/*
 * Keeps a singleton registry of PluginBase agents and routes Activity lifecycle events and feature
 * calls to them by integer type. init, first run from activityOnCreate, reads class names from XML
 * entries of a bundle, instantiates each PluginBase subclass and registers it once its runOnInit
 * callback runs, then picks a default type from an asset XML. Feature methods find an agent with
 * getAgent and call it either directly or inside a runnable handed to HandlerUtil.post2, turning
 * StatsData results into string maps for SocialBridge or a caller's listener. A separate app id
 * slot holds ResultCallbacks in a queue until setWxAppid supplies a value.
 */
package com.x.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.plugin.PluginBase;
import com.torletor.SocialBridge;
import com.umeng.commonsdk.statistics.common.HandlerUtil;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.ZipFileUtils;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.fileutil.ObFileManager;
import ads.bootstrap.SdkBootstrap;
import app.lifecycle2.DataListener;
import app.lifecycle2.ResultCallback;
import app.lifecycle2.StatsData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialAgentManager {
    /**
     * Created lazily by getInstance; every feature method looks agents up through it rather than
     * through this.
     */
    private static SocialAgentManager instance = null;
    /**
     * Filled only from the runOnInit callbacks in loadAgentClass, so its order follows the order
     * those callbacks run, not the order of the configured names.
     */
    private List<PluginBase> agents = new ArrayList<>();
    /**
     * Set before any loading starts, so a load that throws partway is not retried by a later init
     * call.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, so getDefaultAgent returns an agent only if one reports type 0;
     * init then sets it to a value from 1 to 4.
     */
    private int defaultType = 0;
    /**
     * Volatile so registerWxConfigCallback, which reads it without locking, sees the value most
     * recently written by setWxAppid.
     */
    private volatile String wxAppid;
    /**
     * Created on the first registerWxConfigCallback call; until then notifyWxConfigCallbacks finds
     * it null and only logs.
     */
    private CopyOnWriteArrayList<ResultCallback> wxConfigCallbacks;
    /**
     * Static, so it is shared by every instance; loadAgentConfig clears and refills it, and init
     * reads it right after.
     */
    private static final List<String> agentClassNames =
            new ArrayList<String>() {};


    /**
     * Hands the current wxAppid to each queued callback and removes that callback, so each one is
     * answered once. The CopyOnWriteArrayList iterator walks a snapshot, which is why removing
     * inside the loop does not disturb it. The value is passed even when empty, because no check
     * is made here.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
                for (ResultCallback callback : wxConfigCallbacks) {
                    callback.onResult(wxAppid);
                    wxConfigCallbacks.remove(callback);
                }
                return;
            }
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 131),
                    TextDecoder.decode(new byte[]{}, 92));
        }
    }

    // Collects agent class names from the XML entries of the configured bundle
    private void loadAgentConfig(Context context) {
        // A null context returns before the static list is cleared, so names from an earlier load
        // survive that call.
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 62),
                StringDecoder.decode(new byte[]{}, 34));
        if (context == null) {
            return;
        }
        agentClassNames.clear();
        try {
            String bundleName = ObFileManager.obtain().readString(TextDecoder.decode(new byte[]{}, 112));
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 235) + bundleName);
            // Each element of the returned list is cast to String and parsed as a complete XML
            // document in the loop below.
            List agentXmls = ZipFileUtils.loadConfig(context, bundleName);
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 31) + agentXmls);
            // A null or empty list returns early, skipping the closing debug log and leaving the
            // list empty.
            if (agentXmls != null && agentXmls.size() != 0) {
                for (Object item : agentXmls) {
                    String agentXml = (String) item;
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    // The try block wraps the whole loop, so a checked parse failure on one entry
                    // ends the loop and keeps only the names collected before it.
                    Element element = builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(agentXml.getBytes())).getDocumentElement();
                    if (null != element) {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 194));
                        // Only the first element with that tag name counts; its text content,
                        // including any whitespace, becomes one class name.
                        Element classNodeElement = (Element) element.getElementsByTagName(TextDecoder.decode(new byte[]{}, 143)).item(0);
                        if (classNodeElement != null) {
                            agentClassNames.add(classNodeElement.getTextContent());
                            LogUtil.debug(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 46) + classNodeElement.getTextContent());
                        }
                    }
                }
            } else {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 228), TextDecoder.decode(new byte[]{}, 101));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 181));
            // Anything other than the three checked types is logged and rethrown, so it reaches
            // init with the list only partly filled.
            throw t;
        }
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 241));
    }

    /**
     * Loads className with this class's own class loader and keeps it only if it is a PluginBase
     * subclass; newInstance needs an accessible no-argument constructor. The plugin joins agents
     * only when its runOnInit calls the runnable, so a plugin that never calls it stays
     * unregistered. Load and instantiation failures are dropped silently.
     */
    public void loadAgentClass(final String className) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 204) + className);
        if (className == null) {
            return;
        }
        final Class cls = getClass();
        Class loadClz;
        Class<PluginBase> clsAgentBridge = PluginBase.class;
        ClassLoader classLoader = cls.getClassLoader();

        try {
            loadClz = classLoader.loadClass(className);
            if (null != loadClz && clsAgentBridge.isAssignableFrom(loadClz)) {
                final PluginBase plugin = (PluginBase) loadClz.newInstance();
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 7),
                        StringDecoder.decode(new byte[]{}, 178));
                plugin.runOnInit(SdkBootstrap.obtain().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug(TextDecoder.decode(new byte[]{}, 76),
                                StringDecoder.decode(new byte[]{}, 179) + className);
                        agents.add(plugin);
                    }
                });
            }
        } catch (Exception e) {
            // agent classes that cannot be loaded are skipped
        }
    }


    /**
     * Creates the instance on first use; the lazy check has no lock.
     */
    public static SocialAgentManager getInstance() {
        if (null == instance) {
            instance = new SocialAgentManager();
        }

        return instance;
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PluginBase agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PluginBase agent : agents) {
            agent.onConfigChanged(activity, newConfig);
        }
    }



    /**
     * init runs before dispatch so agents are loaded before any of them sees onActivityCreate;
     * later calls skip loading because of the initialized flag. A null Bundle is passed whatever
     * the Activity received.
     */
    public void activityOnCreate(Activity activity) {
        init();

        for (PluginBase agent : agents) {
            agent.onActivityCreate(activity, null);
        }
    }

    /**
     * Like the other lifecycle forwarders, this reaches every agent registered at the time of the
     * call, in list order; before init it reaches none.
     */
    public void activityOnDestroy(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityDestroy(activity);
        }
    }


    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PluginBase agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PluginBase agent : agents) {
            agent.onActivitySaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onActivityStart(activity);
        }
    }

    /**
     * Does nothing when no agent has type ty. The agent's StatsData is flattened into a new map
     * with fillParams and handed, together with ty, to SocialBridge.TMAMWkkBtdhZgTxUqXDF.
     */
    public void askPeopleForSomething(int requestCode, final String[] permissions,
                                      final String successMsgHint, final String regainMsgHint,
                                      int ty) {
        PluginBase agent = getInstance().getAgent(ty);
        if (agent != null) {
            agent.onPermissionResult(requestCode, permissions, successMsgHint,
                    regainMsgHint, new DataListener() {
                        @Override
                        public void onDataReady(StatsData projectData) {
                            HashMap<String, String> result = new HashMap<>();
                            projectData.fillParams(result);
                            SocialBridge.TMAMWkkBtdhZgTxUqXDF(ty, result);
                        }
                    });
        }
    }

    /**
     * Linear search that returns the first agent whose getType equals ty; if two agents report the
     * same type, the one registered earlier hides the other. Returns null when none matches.
     */
    public PluginBase getAgent(int ty) {
        for (PluginBase agent : agents) {
            if (agent.getType() == ty) {
                return agent;
            }
        }

        return null;
    }

    /**
     * Uses defaultType as it stands at call time: 0 before init, then the value chosen from the
     * asset XML.
     */
    public PluginBase getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Returns null both when no agent has consumerType and when its getConfig is null, so callers
     * cannot tell those cases apart.
     */
    public HashMap<String, String> getLoginResult(int consumerType) {
        PluginBase agent = getInstance().getAgent(consumerType);
        if (agent != null) {
            StatsData statsData = agent.getConfig();
            if (statsData != null) {
                HashMap<String, String> result = new HashMap<>();
                statsData.fillParams(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Same shape as getLoginResult but reads getSession, returning null when the agent or its
     * session is missing.
     */
    public HashMap<String, String> getUserInfo(int ty) {
        PluginBase agent = getInstance().getAgent(ty);
        if (agent != null) {
            StatsData statsData = agent.getSession();
            if (statsData != null) {
                HashMap<String, String> result = new HashMap<>();
                statsData.fillParams(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Runs once per instance under its own monitor: reads the names, loads each class, then sets
     * defaultType. Since agents register through runOnInit callbacks, some may not yet be in the
     * list when this returns.
     */
    public void init() {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                loadAgentConfig(SdkBootstrap.obtain().getContext());

                for (String clsAgent : agentClassNames) {
                    loadAgentClass(clsAgent);
                }

                // Set to 1 before parsing so a missing asset, a parse error or an unknown vendor
                // all leave it at 1.
                defaultType = 1;
                try {
                    InputStream assetsInput = SdkBootstrap.obtain().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 160));
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    Element doc = dbf.newDocumentBuilder().parse(assetsInput).getDocumentElement();
                    if (null != doc) {
                        Element socialVendorElement = (Element) doc.getElementsByTagName(StringDecoder.decode(new byte[]{}, 49)).item(0);
                        if (socialVendorElement != null) {
                            String socialVendor = socialVendorElement.getTextContent();
                            // Matching ignores case; the four accepted texts map in order to types
                            // 1, 2, 3 and 4, and any other text keeps 1.
                            if (socialVendor.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 13))) {
                                defaultType = 1;
                            } else if (socialVendor.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 231))) {
                                defaultType = 2;
                            } else if (socialVendor.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 39))) {
                                defaultType = 3;
                            } else if (socialVendor.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 151))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                    // without a readable vendor config the default type stays 1
                }

            }
        }
    }

    /**
     * All work happens in the runnable passed to HandlerUtil.post2. One key is checked for
     * presence, then the value under a key from a second decode call is parsed with
     * Integer.parseInt, which throws NumberFormatException inside the runnable if it is not a
     * decimal integer. The agent's result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 163)) != null) {
                    PluginBase agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 130))));
                    if (agent != null) {
                        agent.prepare(params, new DataListener() {
                            @Override
                            public void onDataReady(StatsData projectData) {

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Returns false when params is null, the checked key is absent or no agent matches; a
     * non-numeric type value throws NumberFormatException to the caller.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(TextDecoder.decode(new byte[]{}, 118)) != null) {
            PluginBase agent = getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 162))));
            if (agent != null) {
                return agent.isAutoStart();
            }
        }
        return false;
    }

    /**
     * isInited, isLogined and isSupportSocialAgent all answer false when no agent has type ty, and
     * otherwise return the agent's isEnabled, isReady or isSupported answer.
     */
    public boolean isInited(int ty) {
        PluginBase agent = getInstance().getAgent(ty);
        return agent != null ? agent.isEnabled() : false;
    }

    public boolean isLogined(int ty) {
        PluginBase agent = getInstance().getAgent(ty);
        return agent != null ? agent.isReady() : false;
    }

    public boolean isSupportSocialAgent(int ty) {
        PluginBase agent = getInstance().getAgent(ty);
        return agent != null ? agent.isSupported() : false;
    }

    /**
     * Passes both strings to the agent's onNotify; a missing agent is ignored.
     */
    public void launchMiniProgram(int ty, String miniProgramUserName, String miniProgramPath) {
        PluginBase agent = getInstance().getAgent(ty);
        if (agent != null) {
            agent.onNotify(miniProgramUserName, miniProgramPath);
        }
    }

    /**
     * Acts only for type 3. getPackageInfo throws when the named package is not installed, which
     * sends control to the fallback intent built from fallBackPageUrl. FLAG_ACTIVITY_NEW_TASK is
     * added because the Context from SdkBootstrap may not be an Activity.
     */
    public void launchPage(int ty, String pagePathStr, String fallBackPageUrl) {
        if (ty == 3) {
            try {
                SdkBootstrap.obtain().getContext().getPackageManager().getPackageInfo(TextDecoder.decode(new byte[]{}, 144), 0);
                SdkBootstrap.obtain().getContext().startActivity(new Intent(TextDecoder.decode(new byte[]{}, 201)
                        , Uri.parse(StringDecoder.decode(new byte[]{}, 110) + pagePathStr)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // Sits outside any try, so a failure to start the fallback activity propagates to
                // the caller.
                SdkBootstrap.obtain().getContext().startActivity(new Intent(StringDecoder.decode(new byte[]{}, 157)
                        , Uri.parse(StringDecoder.decode(new byte[]{}, 95) + fallBackPageUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Lookup and attach happen inside the posted runnable, so the agent list is read when the
     * runnable runs rather than when login is called. Results go to SocialBridge.kdeeDM tagged
     * with agentType.
     */
    public void login(final int agentType) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.attach(new DataListener() {
                        @Override
                        public void onDataReady(StatsData projectData) {
                            HashMap<String, String> result = new HashMap<>();
                            projectData.fillParams(result);
                            SocialBridge.kdeeDM(agentType, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same routing as login(int), but asks the agent through onRequest with the extra int i
     * instead of attach.
     */
    public void login(final int agentType, final int i) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.onRequest(i, new DataListener() {
                        @Override
                        public void onDataReady(StatsData projectData) {
                            HashMap<String, String> result = new HashMap<>();
                            projectData.fillParams(result);
                            SocialBridge.kdeeDM(agentType, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * When no agent matches, cb gets onDataReady(null), so the caller always receives an answer;
     * the other login overloads give none in that case.
     */
    public void login(final int agentType, final DataListener cb) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.attach(cb);
                } else {
                    cb.onDataReady(null);
                }
            }
        });
    }

    /**
     * Calls release on the matching agent inside the posted runnable; no result is reported back.
     */
    public void logout(final int ty) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(ty);
                if (agent != null) {
                    agent.release();
                }
            }
        });
    }

    /**
     * Calls onReset on the matching agent inside the posted runnable; a missing agent is ignored.
     */
    public void openApplication(final int ty) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(ty);
                if (agent != null) {
                    agent.onReset();
                }
            }
        });
    }

    /**
     * Always targets the agent of type 1, whatever defaultType holds, and answers dataListener
     * with null when there is none.
     */
    public void openWxCustomer(final String toolName, final String image, final DataListener dataListener) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.onEvent(toolName, image, dataListener);
                } else {
                    dataListener.onDataReady(null);
                }
            }
        });
    }

    /**
     * The list is created before the null check, so even a null callback causes it to be
     * allocated. A callback registered after a non-empty appid has been set runs at once on the
     * caller's thread and is never queued.
     */
    public void registerWxConfigCallback(ResultCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null)
            return;
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }


    public void setUserInfo(int ty, HashMap<String, String> userParams) {
        PluginBase agent = getInstance().getAgent(ty);
        if (agent != null) {
            agent.onParamsReady(userParams);
        }
    }

    /**
     * Writes first and then notifies, so queued callbacks receive this new value; an empty string
     * still empties the queue.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        notifyWxConfigCallbacks();
    }

    /**
     * Works like invite but calls loadWithParams, and forwards a result to
     * SocialBridge.NJgAgrYFhpzC only when the StatsData is not null; the type is not passed along.
     */
    public void share(final HashMap<String, String> params) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 175)) != null) {
                    PluginBase agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 56))));
                    if (agent != null) {
                        agent.loadWithParams(params, new DataListener() {
                            @Override
                            public void onDataReady(StatsData projectData) {
                                if (projectData != null) {
                                    HashMap<String, String> result = new HashMap<>();
                                    projectData.fillParams(result);
                                    SocialBridge.NJgAgrYFhpzC(result);
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * code selects the call: 0 goes to detach with results reported through SocialBridge.YLXLrk,
     * and any other value goes to start with code passed on and results reported through
     * SocialBridge.thxwzEMyodyKp. For example, code 2 with ty 1 calls start on the type 1 agent.
     */
    public void updateUserInfo(final int ty, final int code) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(ty);
                if (agent != null) {
                    if (code == 0) {
                        agent.detach(new DataListener() {
                            @Override
                            public void onDataReady(StatsData projectData) {
                                HashMap<String, String> result = new HashMap<>();
                                projectData.fillParams(result);
                                SocialBridge.YLXLrk(ty, result);
                            }
                        });
                    } else {
                        agent.start(new DataListener() {
                            @Override
                            public void onDataReady(StatsData projectData) {
                                HashMap<String, String> result = new HashMap<>();
                                projectData.fillParams(result);
                                SocialBridge.thxwzEMyodyKp(ty, result);
                            }
                        }, code);
                    }
                }
            }
        });
    }

    /**
     * Calls detach with the caller's listener, or answers it with null when no agent has type ty.
     */
    public void updateUserInfo(final int ty, final DataListener cb) {
        HandlerUtil.post2(new Runnable() {
            @Override
            public void run() {
                PluginBase agent = SocialAgentManager.getInstance().getAgent(ty);
                if (agent != null) {
                    agent.detach(cb);
                } else {
                    cb.onDataReady(null);
                }
            }
        });
    }
}
