package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.fenvolix.school.activity.SelectSchoolActivity;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.welcome.view.GuideActivity;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** A first start: permission asked, guide once, the school chosen from the list, then login and the main screen. */
public class FirstStartTest extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    @Override
    protected boolean schoolChosen() {
        return false;
    }

    @Override
    protected boolean permittedAtStart() {
        return false;
    }

    @Test
    public void firstStartShowsGuideOnceThenSchoolChoiceLoginAndMainScreen() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        nextStarted(welcome);
        answerPermissions(welcome, PackageManager.PERMISSION_GRANTED);
        // The next screen comes a second after the welcome screen.
        later(1000);
        Intent toGuide = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        later(1000);
        assertTrue(welcome.isFinishing());

        GuideActivity guide = start(GuideActivity.class, toGuide).get();
        click(guide, R.id.btn_guide_start);
        assertTrue(guide.isFinishing());
        Intent again = nextStarted(guide);
        assertEquals(WelcomeActivity.class.getName(), again.getComponent().getClassName());

        // The guide is not shown again: with no school chosen yet, the school list opens.
        WelcomeActivity second = start(WelcomeActivity.class, again).get();
        File config = new File(app.getFilesDir(), "config.txt");
        assertFalse(config.exists());
        later(1000);
        Intent toSchools = nextStarted(second);
        assertEquals(SelectSchoolActivity.class.getName(), toSchools.getComponent().getClassName());
        SelectSchoolActivity schools = start(SelectSchoolActivity.class, toSchools).get();
        ListView list = schools.findViewById(R.id.friends_display);
        waitFor("the school list", () -> list.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, schools.findViewById(R.id.list_panel).getVisibility());

        // The person picks 启明实验学校: its config is fetched, then login, then the main screen.
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, list).findViewById(R.id.friends_item);
            if (row != null && "启明实验学校".equals(row.getText().toString())) {
                row.performClick();
                break;
            }
        }
        waitFor("the school's config", () -> schools.isFinishing());
        assertEquals("qiming.test", app.cloudConfig.getDomain());
        LoginActivity login = start(LoginActivity.class, nextStarted(schools)).get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText("t1001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> app.getSignedInUserId() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("启明实验学校"));
    }
}
