package unnamed;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.SourceLocation;

/** The app's single-click aspect: a woven click runs only when its click site was not tapped within the last interval. */
@Aspect
public class TraceAspect {
    private static final String TAG = "TraceAspect";
    /** Same window as ClickUtils' own default. */
    private static final long CLICK_INTERVAL_MS = 800;
    private static final TraceAspect INSTANCE = new TraceAspect();

    /** The aspect is a singleton, as AspectJ's default per-JVM instantiation. */
    public static TraceAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Around advice for the clicks marked with SingleClickTrace: proceeds into the click body unless
     * the same click site was tapped less than CLICK_INTERVAL_MS ago, in which case the click is dropped.
     */
    @Around("execution(@unnamed.SingleClickTrace * *(..))")
    public void aroundClick(ProceedingJoinPoint joinPoint) {
        if (!ClickUtils.isClickAllowed(clickKey(joinPoint), CLICK_INTERVAL_MS)) {
            AppLog.d(TAG, "fast click dropped at " + joinPoint.getSourceLocation());
            return;
        }
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * One key per click site (the listener class and the line of its onClick), kept apart from the
     * plain ClickUtils.isClickAllowed() key that the click bodies check themselves.
     */
    private static String clickKey(JoinPoint joinPoint) {
        SourceLocation location = joinPoint.getSourceLocation();
        if (location == null) {
            return TAG + ":" + joinPoint.getSignature();
        }
        return TAG + ":" + location.getWithinType().getName() + ":" + location.getLine();
    }
}
