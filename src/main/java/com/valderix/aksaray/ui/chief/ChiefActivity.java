/*
 * Hosts a pager of two info pages taken from the shared application cache, plus a message form
 * container, and three menu buttons switch between them. Menus 1 and 2 hide the form, show the
 * pager and jump to page 0 or 1. Menu 3 hides the pager and shows the form. The adapter builds its
 * pages from appData.about and appData.message, so both must be cached before this activity opens.
 * DashboardActivity's mayor fetch chain fills both before opening it.
 */
package com.valderix.aksaray.ui.chief;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.data.model.AppCache;
import app.data.model.entity.InfoPage;

import com.evsanor.iframework.BaseActivity;
import com.evsanor.iframework.IApplication;
import com.valderix.aksaray.R;
import com.valderix.aksaray.ui.dashboard.CallHelper;

public class ChiefActivity extends BaseActivity {
    private ViewPager pager;
    private ChiefPagerAdapter pagerAdapter;
    private RelativeLayout sendMessageContainer;
    AppCache appData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chief_activity);
        CallHelper.setupCallButton(this);
        this.pager = (ViewPager) findViewById(R.id.chief_activity_view_pager);
        this.sendMessageContainer = (RelativeLayout) findViewById(R.id.chief_activity_send_message_container);
        // appData must be set before the adapter is attached, because getItem reads it when the
        // pager asks for its pages.
        appData = ((IApplication) getApplication()).appCache;
        this.pagerAdapter = new ChiefPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        RelativeLayout menu1 = (RelativeLayout) findViewById(R.id.chief_activity_menu_1);
        RelativeLayout menu2 = (RelativeLayout) findViewById(R.id.chief_activity_menu_2);
        RelativeLayout menu3 = (RelativeLayout) findViewById(R.id.chief_activity_menu_3);
        // Shared by menus 1 and 2. It first switches from the form back to the pager, so picking a
        // page always leaves the pager visible even if the form was showing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessageContainer.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                switch (view.getId()) {
                    case R.id.chief_activity_menu_1:
                        pager.setCurrentItem(0, true);
                        break;

                    case R.id.chief_activity_menu_2:
                        pager.setCurrentItem(1, true);
                        break;
                }
            }
        };
        menu1.setOnClickListener(onClickListener);
        menu2.setOnClickListener(onClickListener);
        // Menu 3 only toggles visibility. The form lives in the layout's own container, not in a
        // pager page, so the pager keeps its current page behind it.
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setVisibility(View.GONE);
                sendMessageContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
     * position yet. Changing what getItem returns does not replace pages that were already
     * created.
     */
    private class ChiefPagerAdapter extends FragmentPagerAdapter {

        public ChiefPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Position 0 is the about page and position 1 is the message page.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            InfoPage content;
            switch (position) {
                case 0:
                    content = appData.about;
                    break;

                case 1:
                    content = appData.message;
                    break;

                case 2:
                    return ChiefSendMessagesFragment.getBaseActivity();

                default:
                    return null;
            }
            // Both info pages use the same AboutFragment; only the title and content passed in
            // differ.
            return AboutFragment.newInstance(position, content);
        }
    }
}
