package app.net.service;

import java.lang.annotation.Annotation;

final class SkipMarkerImpl implements ExecutorSkipMarker {

    private static final ExecutorSkipMarker INSTANCE = new SkipMarkerImpl();

    /**
     * If a marker is already present, the same array is returned, so repeated calls add only one.
     * Otherwise a new array is returned and the input is untouched. Example: [A, B] becomes
     * [marker, A, B].
     */
    static Annotation[] prependSkipMarker(Annotation[] annotations) {
        if (ServiceUtils.isAnnotationPresent(annotations, ExecutorSkipMarker.class)) {
            return annotations;
        }
        Annotation[] newAnnotations = new Annotation[annotations.length + 1];
        newAnnotations[0] = INSTANCE;
        System.arraycopy(annotations, 0, newAnnotations, 1, annotations.length);
        return newAnnotations;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ExecutorSkipMarker.class;
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any ExecutorSkipMarker, as for an annotation with no members. That also makes
        // the hash code 0.
        return other instanceof ExecutorSkipMarker;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + ExecutorSkipMarker.class.getName() + "()";
    }
}
