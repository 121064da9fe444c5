/*
 * An initialisation step that checks that the manifest entries named by a subclass are present.
 * Subclasses fill the name lists and supply a log tag. doInit stores the tag and runs
 * checkManifest, which calls the matching ConfigChecker method for each non-empty list. Any
 * failing category makes it throw PushException 10002, whose message lists the names of the
 * failing categories. So doInit returns true only when every checked category passes.
 */
package com.wellevia.push.init;

import android.content.Context;

import com.wellevia.push.dispatch.PushClient;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.utils.ConfigChecker;
import com.wellevia.push.utils.Log2;

import java.util.ArrayList;
import java.util.List;

public abstract class ManifestCheckStep extends InitStep {
    /**
     * Empty until doInit sets it, and used as the prefix of every log line in checkManifest.
     */
    private String tag = "";

    /**
     * Filled by subclasses. Each list is checked by the ConfigChecker method for its category.
     */
    protected List<String> providerNames = new ArrayList<String>();
    protected List<String> receiverNames = new ArrayList<String>();
    protected List<String> serviceNames = new ArrayList<String>();
    protected List<String> activityNames = new ArrayList<String>();
    protected List<String> providerAuthorities = new ArrayList<String>();
    protected List<String> metaDataNames = new ArrayList<String>();

    /**
     * The flags start true, so a category whose list is empty counts as passing.
     */
    private boolean providersOk = true;
    private boolean activitiesOk = true;
    private boolean receiversOk = true;
    private boolean servicesOk = true;
    private boolean authoritiesOk = true;
    private boolean metaDataOk = true;

    @Override
    protected final boolean doInit(Context context, final PushClient client) throws Exception {
        // The tag must be set before checkManifest, which logs with it from its first line.
        tag = getLogTag(context);
        checkManifest(context, client);
        return true;
    }

    /**
     * Appends the names for failing providers, activities, receivers, services and meta-data, in
     * that order. For example, providers ["a","b"] failing give "...AndroidManifest.xml : #a##b#".
     */
    protected void throwInitFailure(String logTag) throws PushException {
        StringBuilder sb = new StringBuilder(logTag +
                " Push init failed. Please check the following configuration in your AndroidManifest.xml : ");

        if (!providersOk) {
            sb.append(joinList(providerNames));
        }
        if (!activitiesOk) {
            sb.append(joinList(activityNames));
        }
        if (!receiversOk) {
            sb.append(joinList(receiverNames));
        }
        if (!servicesOk) {
            sb.append(joinList(serviceNames));
        }
        if (!metaDataOk) {
            sb.append(joinList(metaDataNames));
        }

        throw new PushException(10002, sb.toString());
    }

    private boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    abstract protected String getLogTag(Context context);

    // 会用到 LogTag
    protected boolean checkManifest(Context context, final PushClient client) throws Exception {
        Log2.info(tag + " check start ...");
        boolean pass = true;

        if (!isEmpty(providerNames)) {
            providersOk = ConfigChecker.checkProviders(context, providerNames);
            pass = pass && providersOk;
            Log2.info(tag + " check result p = " + providersOk);
        }

        if (!isEmpty(activityNames)) {
            activitiesOk = ConfigChecker.checkActivities(context, activityNames);
            pass = pass && activitiesOk;
            Log2.info(tag + " check result a = " + activitiesOk);
        }

        if (!isEmpty(receiverNames)) {
            receiversOk = ConfigChecker.checkReceivers(context, receiverNames);
            pass = pass && receiversOk;
            Log2.info(tag + " check result r = " + receiversOk);
        }

        if (!isEmpty(providerAuthorities)) {
            authoritiesOk = ConfigChecker.checkAuthorities(context, providerAuthorities);
            pass = pass && authoritiesOk;
            Log2.info(tag + " check result pv = " + authoritiesOk);
        }

        if (!isEmpty(serviceNames)) {
            servicesOk = ConfigChecker.checkServices(context, serviceNames);
            pass = pass && servicesOk;
            Log2.info(tag + " check result s = " + servicesOk);
        }

        if (!isEmpty(metaDataNames)) {
            metaDataOk = ConfigChecker.checkMetaData(context, metaDataNames);
            pass = pass && metaDataOk;
            Log2.info(tag + " check result m = " + metaDataOk);
        }

        // Combines every category flag, so the stored flags also count for categories that were
        // skipped above.
        pass = pass && providersOk && activitiesOk && receiversOk
                && servicesOk && metaDataOk && authoritiesOk;
        if (!pass) {
            // throwInitFailure always throws PushException 10002, and InitStep.init passes it on
            // unchanged.
            throwInitFailure(tag);
            return pass;
        }
        Log2.info(tag + " check end ...");
        return pass;
    }

    protected String joinList(List<String> items) {
        if (isEmpty(items)) return "";
        StringBuilder builder = new StringBuilder();
        for (String s : items) {
            // Each name is wrapped in # marks, so ["x","y"] gives "#x##y#".
            builder.append("#").append(s).append("#");
        }
        return builder.toString();
    }
}
