/*
 * Float tensor whose size is the product of its shape's dimensions, with data a flat array of that
 * length. The constructor allocates zero-filled storage. reshape reallocates and copies the
 * leading min(old size, new size) values, so growing pads with zeros and shrinking truncates. Both
 * reject an empty shape with UnsupportedOperationException.
 */
package app.init;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Tensor {

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public float[] data;
    public int[] shape;
    public int size;
    public static final Companion Companion = new Companion(null);

    public Tensor(int[] shape) {
        this.shape = shape;
        if (!(shape.length == 0)) {
            // the size is the product of all dimensions
            int product = shape[0];
            // Example: for shape {2, 3, 4} the loop multiplies 2 * 3 * 4 = 24. A one-element shape
            // skips the loop and uses shape[0].
            int last = shape.length - 1;
            int i = 1;
            if (1 <= last) {
                while (true) {
                    product *= shape[i];
                    if (i == last) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            this.size = product;
            this.data = new float[product];
            return;
        }
        throw new UnsupportedOperationException("Empty array can't be reduced.");
    }

    public final void reshape(int[] shape) {
        this.shape = shape;
        if (!(shape.length == 0)) {
            int product = shape[0];
            int last = shape.length - 1;
            int i = 1;
            if (1 <= last) {
                while (true) {
                    product *= shape[i];
                    if (i == last) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // keep as much of the old data as fits into the new size
            float[] newData = new float[product];
            // Example: reshaping a size-6 tensor to {2, 2} copies 4 values; reshaping it to {4, 3}
            // copies all 6 and leaves 6 trailing zeros.
            System.arraycopy(this.data, 0, newData, 0, Math.min(this.size, product));
            this.data = newData;
            this.size = product;
            return;
        }
        throw new UnsupportedOperationException("Empty array can't be reduced.");
    }
}
