// Stand-in for the service-module annotation com.razerdp.annotations.modules.ServiceImpl: marks a service
// implementation; it has no members.
package com.razerdp.annotations.modules;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ServiceImpl {
}
