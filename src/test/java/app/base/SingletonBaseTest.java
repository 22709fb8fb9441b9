package app.base;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SingletonBaseTest {
    public static class First extends SingletonBase {
    }

    public static class Second extends SingletonBase {
    }

    @Test
    public void oneInstancePerClass() {
        Object first = SingletonBase.getInstance(First.class);
        assertSame(first, SingletonBase.getInstance(First.class));
        assertNotSame(first, SingletonBase.getInstance(Second.class));
    }
}
