/*
 * Robolectric tests drive a Phone with frames and taps, then check two results: the ACTION_VIEW
 * page that each button starts and the ad calls read back from the AdNetwork log tag. Both helpers
 * read state the taps leave behind. openedPage takes the next started activity, so each tap needs
 * its own check.
 */
package com.pellerix.crazyninja;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class StoreAndAdsTest {
    /**
     * Messages come back in the order Log.i was called, so the tests compare exact sequences.
     */
    static List<String> adRequests() {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdNetwork.TAG)) {
            requests.add(item.msg);
        }
        return requests;
    }

    static String openedPage(Phone phone) {
        // This gives null when nothing was started, so a tap that opens no page fails at
        // getAction.
        Intent intent = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void storeButtonsOpenTheirPages() {
        Phone phone = new Phone();
        phone.frames(152);
        phone.tapWorld(0.0f, -0.1f);
        assertEquals("market://details?id=com.pellerix.crazyninja", openedPage(phone));
        // The first tap only requests an interstitial; nothing has been shown yet.
        assertEquals(List.of("interstitial requested"), adRequests());
        phone.tapWorld(0.7f, 0.8f);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Games", openedPage(phone));
        // The same button then opens a different URL, so the link is read from the static
        // packageName at the time of the tap.
        SoundManager.packageName = "com.example.other";
        phone.tapWorld(0.7f, 0.8f);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", openedPage(phone));
        phone.activity.onBackPressed();
        phone.tapWorld(0.0f, 0.0f);
        assertEquals("https://play.google.com/store/apps/details?id=com.samplegames.tankhero", openedPage(phone));
    }

    @Test
    public void gameOverSideButtonsRequestAds() {
        Phone phone = new Phone();
        // Writing the static gameMode directly replaces the frames the first test runs before
        // tapping.
        SoundManager.gameMode = 8;
        phone.tapWorld(-0.52f, -0.1f);
        phone.tapWorld(0.52f, -0.1f);
        // The left tap should show an interstitial and the right tap a plain ad, in that order.
        assertEquals(List.of("interstitial shown", "ad shown"), adRequests());
    }
}
