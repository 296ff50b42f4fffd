/*
 * Checks DomainCheck.replaceDomain, which turns an http URL with a port into https without the
 * port. The host stays as given while no checked domain is known. After init reads a cached
 * checked domain, that domain replaces the host's primary domain and the subdomain is kept.
 */
package com.brirovio.sina.libcommon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewrite every request URL goes through, before and after a domain check picked another domain. */
@RunWith(RobolectricTestRunner.class)
public class DomainCheckTest {

    @After
    public void tearDown() {
        // These fields are static and outlive a test, so resetting them stops the cached domain
        // from the second test reaching other tests.
        DomainCheck.domainChanged = false;
        DomainCheck.currentDomain = DomainCheck.agreementUrl;
    }

    @Test
    public void forcesHttpsAndDropsPortKeepingPrimaryDomain() {
        assertEquals("https://api.primary.example/userinfo/login.html",
                DomainCheck.replaceDomain("http://api.primary.example:2080/userinfo/login.html"));
    }

    @Test
    public void cachedCheckedDomainReplacesPrimary() {
        Context context = RuntimeEnvironment.getApplication();
        // DomainCheck.init picks the replacement domain up from this cache entry, so it must be
        // written before init runs.
        ACache.get(context).put("demo_check_save_info", "other.example");
        DomainCheck.init(context);

        assertEquals("https://img.other.example/pic/a.png",
                DomainCheck.replaceDomain("http://img.primary.example:2080/pic/a.png"));
    }
}
