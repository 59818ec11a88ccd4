package app.net.service;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class ServiceMethod {
    /**
     * The parameter factory is built first, so parameter errors are reported before return-type
     * errors.
     */
    static ServiceMethod parseAnnotations(ServiceConfig config, Method method) {
        ParameterFactory parameterFactory = ParameterFactory.create(config, method);
        Type type = method.getGenericReturnType();
        if (ServiceUtils.hasTypeVariableOrWildcard(type)) {
            throw ServiceUtils.methodError(
                    method, "Method return type must not include a type variable or wildcard: %s", type);
        }
        // Checked separately because void contains no type variable or wildcard and would pass the
        // check above.
        if (type == void.class) {
            throw ServiceUtils.methodError(method, "Service methods cannot return void.");
        }
        return HttpServiceMethod.create(config, method, parameterFactory);
    }

    abstract Object invoke(Object[] args);
}
