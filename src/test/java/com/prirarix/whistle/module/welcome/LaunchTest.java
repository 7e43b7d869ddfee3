package com.prirarix.whistle.module.welcome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import org.junit.Test;

public class LaunchTest extends WhistleTestCase {

    @Test
    public void signedInUserGoesStraightToMainScreen() throws Exception {
        signIn("t1001", "123456");
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
        Thread.sleep(1500);
        idle();
        Intent next = nextStarted(welcome);
        System.out.println("NEXT " + next);
        assertEquals("com.prirarix.whistle.module.mainpage.view.MainActivity", next.getComponent().getClassName());
    }
}
