/*
 * Abstract subclass of BaseService that declares no members of its own.
 */
package com.zenlanor.framework.base;

public abstract class BaseWorkerService extends BaseService {
}
