package com.sydetro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command (left out of the normal test run by the pom):
 * mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartDriver driver = new StartDriver();
        System.out.println("stand-in server at " + driver.server.url());
        try {
            driver.follow(StartDriver.launcher(), com.xz.game.mainapp.yzdd.MainYzddActivity.class);
        } finally {
            for (String screen : driver.screens) System.out.println("screen: " + screen);
            driver.stop();
        }
    }
}
