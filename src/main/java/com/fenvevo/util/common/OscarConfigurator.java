/*
 * Plain string identifiers, grouped by comment into database configuration, backup configuration
 * and oem module use; they carry no behavior.
 */
package com.fenvevo.util.common;

public class OscarConfigurator {
    
    /* database configuration */
    public final static String PARAMETER = "parameter";

    /* backup configuration */
    public final static String PROGRESS = "progress";

    public final static String OPERATION_PHYSICAL_BACKUP = "physicalBackup";

    /* oem module */
    public final static String OPERATION_BACKUP_GROUP  = "backupGroup";
    public final static String OPERATION_BACKUP_DEVICE = "backupDevice";
    public final static String OPERATION_SCHEDULE_TASK = "scheduleTask";
    public final static String OPERATION_SCHEDULE_PLAN = "schedulePlan";


}
