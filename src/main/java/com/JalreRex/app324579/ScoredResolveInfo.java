/*
 * Pairs a share target from the package manager with a float weight so targets can be ranked.
 * Equality, hashing and ordering all look only at the weight, so two different targets with equal
 * weights are equal and collide in hash-based collections.
 */
package com.JalreRex.app324579;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

/**
 * ScoredResolveInfo
 * A model object used to represent a possible share target and its weight.
 */
public final class ScoredResolveInfo implements Comparable {

    final ShareIntentFactory host;

    public final ResolveInfo resolveInfo;

    public float weight;


    public ScoredResolveInfo(ShareIntentFactory host, ResolveInfo resolveInfo) {
        this.host = host;
        this.resolveInfo = resolveInfo;
    }


    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (this == obj) {
            result = true;
        }
        else if (obj == null) {
            result = false;
        }
        else if (getClass() != obj.getClass()) {
            result = false;
        }
        else {
            ScoredResolveInfo other = (ScoredResolveInfo) obj;
            // Comparing bit patterns makes NaN equal to NaN, and 0.0 differ from -0.0.
            if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight)) {
                result = false;
            }
            else {
                result = true;
            }
        }

        return result;
    }


    @Override
    public final int hashCode() {
        // Derived from the weight bits alone, matching equals.
        return 31 + Float.floatToIntBits(weight);
    }


    @Override
    public final int compareTo(Object another) {
        // Subtracts this weight's bits from the other's, so for non-negative weights higher
        // weights sort first: this 2.0 against other 1.0 gives a negative result.
        return Float.floatToIntBits(((ScoredResolveInfo)another).weight) - Float.floatToIntBits(weight);
    }


    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        String label = "resolveInfo:" + this.resolveInfo.toString();
        builder.append("[").append(label);
        // A BigDecimal built from a float prints its exact binary value, so 0.1f shows as
        // 0.100000001490116119384765625.
        label = "; weight:" + new BigDecimal(weight);
        builder.append(label).append("]");

        return builder.toString();
    }
}
