/*
 * Pins four BlockTransform implementations to fixed results. A zzbn state is seeded through
 * reflection, transformed in place twice, and after each pass a digest of all its public int
 * fields is compared with an expected value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.zzbn;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;

public class BlockTransformTest {
    private static Field[] fields() {
        Field[] f = zzbn.class.getFields();
        // getFields gives no fixed order, so the fields are sorted by name; seeding and digest
        // must walk the same order.
        Arrays.sort(f, Comparator.comparing(Field::getName));
        return f;
    }

    private static zzbn seeded() throws Exception {
        zzbn state = new zzbn();
        int v = 12345;
        for (Field f : fields()) {
            // Each field gets the next value of this recurrence, and int overflow simply wraps, so
            // the same fields always receive the same values.
            v = v * 1103515245 + 12345;
            f.setInt(state, v);
        }
        return state;
    }

    private static int digest(zzbn state) throws Exception {
        int h = 17;
        // Order-sensitive hash that starts at 17 and multiplies by 31 before adding each field,
        // wrapping on overflow.
        for (Field f : fields()) h = h * 31 + f.getInt(state);
        return h;
    }

    interface Maker { BlockTransform make(zzbn s); }

    private static void check(Maker maker, int once, int twice) throws Exception {
        zzbn state = seeded();
        maker.make(state).transform(null, null);
        assertEquals(once, digest(state));
        // A fresh transform over the already changed state, so the second digest also depends on
        // the first pass.
        maker.make(state).transform(null, null);
        assertEquals(twice, digest(state));
    }

    @Test public void bitslicedTransform() throws Exception {
        check(s -> new BitslicedTransform(s, null), -244424719, -1754256116);
    }

    @Test public void bitslicedTransform2() throws Exception {
        check(s -> new BitslicedTransform2(s, null), -2110909583, 577178324);
    }

    @Test public void bitsliceMixer() throws Exception {
        check(s -> new BitsliceMixer(s, new TransformOptions()), -1848365613, 2137062372);
    }

    @Test public void statePermutation() throws Exception {
        check(s -> new StatePermutation(s, null), -2071438374, 1902772102);
    }
}
