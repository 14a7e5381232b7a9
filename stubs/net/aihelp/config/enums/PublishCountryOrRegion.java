/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served (Maven Central has only 4.2.6,
 * without this API): the regions that get additional support.
 */
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN, IN
}
