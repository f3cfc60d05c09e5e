package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RC4 key and the digest's algorithm name are hidden strings (""): this is what they give. */
@RunWith(RobolectricTestRunner.class)
public class CodecUtilTest {
    @Test
    public void emptyKeyAndAlgorithmGiveEmptyResults() {
        assertEquals("", CodecUtil.safeEncrypt("{\"cdKey\":\"KEY1\"}"));
        assertEquals("", CodecUtil.safeDecrypt("eyJjb2RlIjowfQ=="));
        assertEquals("", CodecUtil.safeEncrypt(""));
        assertEquals("", CodecUtil.safeDecrypt(null));
        assertEquals("", Rc4Codec.encrypt("abc"));
        assertEquals("", Rc4Codec.decrypt("YWJj"));
        assertEquals("", HashUtil.hexDigest("abc"));
        assertNull(HashUtil.hexDigest(null));
    }
}
