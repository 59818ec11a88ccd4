/*
 * Base Glide Resource that wraps one object, which the constructor rejects if null. get returns
 * that object and getResourceClass reports its runtime class. getSize always reports 1, and
 * recycle does nothing unless a subclass overrides it.
 */
package app.image.transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public abstract class ResourceHolder implements Resource {
    protected final Object value;

    public ResourceHolder(Object object) {
        this.value = Preconditions.checkNotNull(object);
    }

    @Override
    final public Object get() {
        return this.value;
    }

    @Override
    final public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return this.value.getClass();
    }
}
