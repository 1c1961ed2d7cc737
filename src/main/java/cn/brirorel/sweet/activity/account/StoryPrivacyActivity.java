/*
 * Story privacy screen built on the privacy-selection base, with its own title, description and
 * option list, including a custom entry. It registers with the event bus in onCreate and
 * unregisters in onDestroy. Profile updates rebuild the options, and clicking the custom option
 * opens the custom-privacy editor.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.model.PrivacyInfo;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;

import java.util.List;

public class StoryPrivacyActivity extends BasePrivacySelectAct {

    public static void start(Context context) {
        context.startActivity(new Intent(context, StoryPrivacyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy, or the bus keeps
        // delivering to a destroyed activity.
        SweetApplication.getAppComponent().getEventBus().register(this);
    }

    @Override
    public List<PrivacyInfo> getPrivacyItems() {
        return PrivacyInfo.buildOptionsWithCustom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SweetApplication.getAppComponent().getEventBus().unregister(this);
    }

    /**
     * The profile payload is unused. The option list is rebuilt because the options may depend on
     * current profile data.
     */
    @Subscribe
    void onProfileUpdate(Profile profile) {
        adapter.setData(PrivacyInfo.buildOptionsWithCustom());
    }

    @Override
    public int getTitleRes() {
        return R.string.title_story;
    }

    @Override
    public int getDescriptionRes() {
        return R.string.msg_story;
    }

    @Override
    public void onPrivacyItemClick(ViewHolderHelper viewHolderHelper, int i,
                                   PrivacyInfo privacyInfo) {
        // The base class handles the selection first. Only a custom option also opens
        // CustomPrivacyActivity with the current privacyValue.
        super.onPrivacyItemClick(viewHolderHelper, i, privacyInfo);
        if (privacyInfo.isCustom()) {
            CustomPrivacyActivity.start(this, privacyValue);
        }
    }
}
