/*
 * Comparator whose behaviour is chosen by kind, fixed at construction; the delegate must match the
 * type each branch casts it to, or compare throws ClassCastException.
 */
package app.api;

import java.util.Comparator;

/**
 * Kind 0 ranks suggestions by descending score; kind 1 and the default kind
 * chain tie-breakers onto a delegate comparator.
 */
public final class OrderingComparator implements Comparator {

    public final int kind;

    public final Object delegate;

    /**
     * The single-argument form always selects kind 1, the delegate-then-tie-break branch.
     */
    public OrderingComparator(Comparator comparator) {
        this.kind = 1;
        this.delegate = comparator;
    }

    public OrderingComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        switch (this.kind) {
            case 0:
                // Arguments are swapped: for scores 5 (obj) and 3 (obj2), compareValues(3, 5) is
                // negative, so the higher score sorts first.
                Suggestion suggestion = (Suggestion) obj2;
                ScoreCalculator scoreCalculator = (ScoreCalculator) this.delegate;
                return kotlin.comparisons.ComparisonsKt.compareValues(scoreCalculator.score(suggestion), scoreCalculator.score((Suggestion) obj));
            case 1:
                result = ((Comparator) this.delegate).compare(obj, obj2);
                if (result == 0) {
                    // Reached only when the delegate reports a tie; U then decides using each
                    // element's c field.
                    result = q2.g0_2.U.compare(((y2.p_2) obj).c, ((y2.p_2) obj2).c);
                }
                break;
            default:
                result = ((OrderingComparator) this.delegate).compare(obj, obj2);
                if (result == 0) {
                    // Last resort for ties: ascending by SemanticsNode id, so nodes with ids 4 and
                    // 9 order 4 first.
                    result = kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((androidx.compose.ui.semantics.SemanticsNode) obj).getId()), Integer.valueOf(((androidx.compose.ui.semantics.SemanticsNode) obj2).getId()));
                }
                break;
        }
        return result;
    }
}
