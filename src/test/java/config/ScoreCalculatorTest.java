/*
 * Checks that ScoreCalculator.getDomain returns the host of the static baseUrl, or an empty string
 * when baseUrl is empty.
 */
package config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreCalculatorTest {

    @After
    public void clear() {
        // baseUrl is static, so it is reset after each test to keep the address out of other
        // tests.
        ScoreCalculator.baseUrl = "";
    }

    @Test
    public void domainIsTheServerHostOrTheAddressItself() {
        ScoreCalculator.baseUrl = "https://files.example.org/bands/";
        assertEquals("files.example.org", ScoreCalculator.getDomain());
        ScoreCalculator.baseUrl = "";
        assertEquals("", ScoreCalculator.getDomain());
    }
}
