/*
 * Stand-in for com.firebase:firebase-jobdispatcher's job description (stubs/, not the app's code;
 * the library is not served on Maven Central): the service to run, its tag, trigger, retry
 * strategy, constraints and extras. It is also what the service is handed as its parameters.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {
    /** Constraint flags of the library: an unmetered network, any network. */
    static final int ON_UNMETERED_NETWORK = 1, ON_ANY_NETWORK = 2;

    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;
    final int lifetime;
    final JobTrigger trigger;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    final int constraints;
    final Bundle extras;

    Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        lifetime = builder.lifetime;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
        extras = builder.extras;
    }

    boolean needsNetwork() {
        return (constraints & (ON_UNMETERED_NETWORK | ON_ANY_NETWORK)) != 0;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {
        Class<? extends JobService> service;
        String tag;
        boolean recurring;
        int lifetime;
        JobTrigger trigger = Trigger.NOW;
        boolean replaceCurrent;
        RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        int constraints;
        Bundle extras;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /** Kept with the job; jobs here last as long as the process whatever the lifetime. */
        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = 0;
            for (int constraint : constraints) {
                this.constraints |= constraint;
            }
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("a job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
