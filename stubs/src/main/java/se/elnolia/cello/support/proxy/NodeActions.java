package se.elnolia.cello.support.proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import se.elnolia.cello.support.mgr.cellomom.ConfigurationVersionType;
import se.elnolia.cello.support.mgr.cellomom.EmergencyStatus;
import se.elnolia.cello.support.mgr.cellomom.Information;
import se.elnolia.cello.support.mgr.cellomom.InvokedAction;
import se.elnolia.cello.support.mgr.cellomom.LmFilesInstallState;
import se.elnolia.cello.support.mgr.cellomom.RPUNormalisationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUOperationalMode;
import se.elnolia.cello.support.mgr.cellomom.RPUReplicationMode;
import se.elnolia.cello.support.mgr.cellomom.RPUSwitchOverMode;
import se.elnolia.cello.support.mgr.cellomom.UpgradePackageState;
import se.elnolia.cello.support.mgr.cellomom.UpgradeProgressInformation;

/**
 * Stand-in for the node's MO actions: each known action applies its evident effect to the node's
 * attributes, which tells the listeners. Arguments are taken by position, since callers name the
 * same argument differently. An action the node does not know, or cannot carry out in the MO's
 * present state, is refused with CSException.
 */
class NodeActions {

    private static int lastActionId = 0;

    static Object perform(Node node, MOProxy mo, String action, NameValue[] args) throws CSException {
        String ldn = mo.getDN();
        switch (String.valueOf(mo.getType())) {
        case "ManagedElement":
            if (action.equals("manualRestart")) {
                // The node restarts at once on its startable configuration version.
                String cv = configurationVersionLdn();
                Object startable = node.get(cv, "startableConfigurationVersion");
                node.set(cv, new NameValue("currentLoadedConfigurationVersion", startable),
                        new NameValue("executingCv", startable));
                return null;
            }
            break;
        case "ConfigurationVersion":
            return configurationVersion(node, ldn, action, args);
        case "UpgradePackage":
            return upgradePackage(node, ldn, action, args);
        case "SwAllocation":
            return swAllocation(node, ldn, action, args);
        case "ReliableProgramUniter":
            if (action.equals("switch")) {
                Object active = node.get(ldn, "admActiveSlot");
                Object passive = node.get(ldn, "admPassiveSlot");
                if (((MOProxy) passive).getDN() == null) {
                    throw new CSException("No passive slot to switch to on " + ldn);
                }
                node.set(ldn, new NameValue("admActiveSlot", passive), new NameValue("admPassiveSlot", active));
                return null;
            }
            break;
        case "Licensing":
            return licensing(node, ldn, action, args);
        default:
        }
        throw new CSException("Action " + action + " is not supported by " + ldn);
    }

    /**
     * The values an MO of that class has when it is created without them.
     */
    static NameValue[] defaults(String moClass) {
        switch (moClass) {
        case "SwAllocation":
            return new NameValue[] { new NameValue("role", ""), new NameValue("userLabel", ""),
                new NameValue("repertoireList", new MOProxy[0]), new NameValue("slotList", new MOProxy[0]) };
        case "ReliableProgramUniter":
            return new NameValue[] { new NameValue("userLabel", ""), new NameValue("reliableProgramLabel", ""),
                new NameValue("admActiveSlot", new MOProxy(null)), new NameValue("admPassiveSlot", new MOProxy(null)),
                new NameValue("operationalMode", RPUOperationalMode.UNAVAILABLE.toInteger()),
                new NameValue("normalisation", RPUNormalisationMode.AUTOMATIC.toInteger()),
                new NameValue("replication", RPUReplicationMode.ALWAYS.toInteger()),
                new NameValue("switchOver", RPUSwitchOverMode.AT_PIU_FAULT.toInteger()),
                new NameValue("reservedBy", new MOProxy[0]) };
        case "Licensing":
            return new NameValue[] { new NameValue("userLabel", ""), new NameValue("licenseFileUrl", ""),
                new NameValue("emergencyStateInfo", emergencyState(EmergencyStatus.NEVER_USED, 0)) };
        case "UpgradePackage": {
            // A created package is not installed yet: its control file and product data are empty
            // until an install fills them from its file's name.
            Struct product = new Struct(new NameValue[] { new NameValue("productName", ""),
                new NameValue("productNumber", ""), new NameValue("productRevision", ""),
                new NameValue("productionDate", ""), new NameValue("productInfo", "") });
            return new NameValue[] { new NameValue("state", UpgradePackageState.NOT_INSTALLED.toInteger()),
                new NameValue("progressHeader", UpgradeProgressInformation.IDLE.toInteger()),
                new NameValue("progressTotal", 0), new NameValue("progressCount", 0), new NameValue("userLabel", ""),
                new NameValue("upFilePathOnFtpServer", ""), new NameValue("ftpServerIpAddress", ""),
                new NameValue("user", ""), new NameValue("password", ""), new NameValue("upgradeControlFilePath", ""),
                new NameValue("guiName", ""), new NameValue("confirmationDeadline", ""),
                new NameValue("upCompatibilityIndex", ""), new NameValue("isDeletable", true),
                new NameValue("administrativeData", product), new NameValue("cppUpVersion", product),
                new NameValue("actionResult", new Struct[0]), new NameValue("loadModuleList", new MOProxy[0]),
                new NameValue("basedOnUpgradePackages", new Struct[0]), new NameValue("deletePreventingUPs", new Struct[0]),
                new NameValue("deletePreventingCVs", new String[0]),
                new NameValue("supportedUpgradeTypes", new Struct(new NameValue[] {
                    new NameValue("rebootNodeUpgrade", true), new NameValue("update", true),
                    new NameValue("upgrade", true) })) };
        }
        default:
            return new NameValue[0];
        }
    }

    // ---------------------------------------------------------------- ConfigurationVersion

    private static Object configurationVersion(Node node, String ldn, String action, NameValue[] args)
            throws CSException {
        List<Struct> stored = new ArrayList<>(Arrays.asList(structs(node.get(ldn, "storedConfigurationVersions"))));
        List<String> rollback = new ArrayList<>(Arrays.asList(strings(node.get(ldn, "rollbackList"))));
        String name = args.length > 0 ? String.valueOf(args[0].value) : null;
        switch (action) {
        case "setStartable":
            storedCv(stored, name);
            node.set(ldn, new NameValue("startableConfigurationVersion", name));
            return null;
        case "setFirstRollbackList":
            storedCv(stored, name);
            rollback.remove(name);
            rollback.add(0, name);
            node.set(ldn, new NameValue("rollbackList", rollback.toArray(new String[0])));
            return null;
        case "removeFromRollbackList":
            if (!rollback.remove(name)) {
                throw new CSException(name + " is not in the rollback list");
            }
            node.set(ldn, new NameValue("rollbackList", rollback.toArray(new String[0])));
            return null;
        case "delete":
            Struct cv = storedCv(stored, name);
            if (rollback.contains(name) || name.equals(node.get(ldn, "startableConfigurationVersion"))
                    || name.equals(node.get(ldn, "currentLoadedConfigurationVersion"))) {
                throw new CSException(name + " is in the rollback list, startable or loaded");
            }
            stored.remove(cv);
            node.set(ldn, new NameValue("storedConfigurationVersions", stored.toArray(new Struct[0])));
            return null;
        case "create":
            for (Struct s : stored) {
                if (name.equals(member(s, "name"))) {
                    throw new CSException("A configuration version named " + name + " exists");
                }
            }
            ConfigurationVersionType type = ConfigurationVersionType.get(args[2].value);
            MOProxy up = (MOProxy) node.get(ldn, "currentUpgradePackage");
            stored.add(new Struct(new NameValue[] { new NameValue("name", name),
                new NameValue("type", type == null ? "other" : type.toString().substring(type.toString().indexOf('.') + 1).toLowerCase()),
                new NameValue("date", now()), new NameValue("operatorName", args[3].value),
                new NameValue("operatorComment", args[4].value),
                new NameValue("upgradePackageId", up == null ? "" : up.getId()) }));
            node.set(ldn, new NameValue("storedConfigurationVersions", stored.toArray(new Struct[0])),
                    new NameValue("lastCreatedCv", name));
            return null;
        case "putToFtpServer":
        case "getFromFtpServer":
        case "verifyRestore":
        case "restore":
        case "forcedRestore":
        case "confirmRestore":
        case "cancelRestore":
            return NodeCvTransfers.perform(node, ldn, action, args);
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }

    private static Struct storedCv(List<Struct> stored, String name) throws CSException {
        for (Struct s : stored) {
            if (s != null && String.valueOf(name).equals(member(s, "name"))) {
                return s;
            }
        }
        throw new CSException("No stored configuration version named " + name);
    }

    // ---------------------------------------------------------------- UpgradePackage

    private static Object upgradePackage(Node node, String ldn, String action, NameValue[] args) throws CSException {
        UpgradePackageState state = UpgradePackageState.get(node.get(ldn, "state"));
        switch (action) {
        case "readSupportedUpgradeTypesStatus":
            Object types = node.get(ldn, "supportedUpgradeTypes");
            if (types == null) {
                throw new CSException(action + " is not supported by " + ldn);
            }
            return types;
        case "confirmUpgrade":
            requireState(ldn, state, UpgradePackageState.AWAITING_CONFIRMATION);
            node.set(ldn, new NameValue("state", UpgradePackageState.UPGRADE_COMPLETED.toInteger()),
                    new NameValue("confirmationDeadline", ""));
            makeCurrent(node, ldn);
            return null;
        case "update":
            requireState(ldn, state, UpgradePackageState.INSTALL_COMPLETED, UpgradePackageState.UPGRADE_COMPLETED);
            node.set(ldn, new NameValue("state", UpgradePackageState.UPGRADE_COMPLETED.toInteger()),
                    new NameValue("progressHeader", UpgradeProgressInformation.IDLE.toInteger()));
            makeCurrent(node, ldn);
            return nextActionId();
        case "clearUpgradeLogFile":
            node.set(ldn, new NameValue("actionResult", new Struct[0]));
            return null;
        case "updateFTPServerData":
            if (state == UpgradePackageState.INSTALL_EXECUTING) {
                throw new CSException("The FTP server data of " + ldn + " cannot change while it installs");
            }
            node.set(ldn, new NameValue("ftpServerIpAddress", args[0].value),
                    new NameValue("upFilePathOnFtpServer", args[1].value), new NameValue("user", args[2].value),
                    new NameValue("password", args[3].value));
            return null;
        case "piuTypeInstall":
        case "piuTypeForcedInstall": {
            // The active package installs the load module files of one PIU type; installed files
            // are installed again only by a forced install.
            requireState(ldn, state, UpgradePackageState.UPGRADE_COMPLETED);
            if (!new MOProxy(ldn).equals(node.get(configurationVersionLdn(), "currentUpgradePackage"))) {
                throw new CSException(ldn + " is not the active upgrade package");
            }
            String piuType = ((MOProxy) args[0].value).getDN();
            if (!node.exists(piuType) || !"PiuType".equals(new MOProxy(piuType).getType())) {
                throw new CSException("No such PIU type: " + piuType);
            }
            if (action.equals("piuTypeInstall") && LmFilesInstallState.INSTALLED
                    == LmFilesInstallState.get(node.get(piuType, "lmFilesInstallState"))) {
                throw new CSException("The load module files of " + piuType + " are installed already");
            }
            node.set(piuType, new NameValue("lmFilesInstallState", LmFilesInstallState.INSTALLED.toInteger()));
            return null;
        }
        case "cancelUpgrade":
            requireState(ldn, state, UpgradePackageState.UPGRADE_EXECUTING, UpgradePackageState.AWAITING_CONFIRMATION);
            node.set(ldn, new NameValue("state", UpgradePackageState.INSTALL_COMPLETED.toInteger()),
                    new NameValue("confirmationDeadline", ""), new NameValue("progressTotal", 0),
                    new NameValue("progressCount", 0),
                    new NameValue("progressHeader", UpgradeProgressInformation.IDLE.toInteger()));
            return null;
        case "nonBlockingInstall":
        case "nonBlockingForcedInstall":
        case "cancelInstall":
        case "verifyUpgrade":
        case "upgrade":
        case "rebootNodeUpgrade": {
            // These answer at once with their action id and go on on the node in steps (name,
            // value, name, value...), the first at once and the rest stepMs apart, each only while
            // the package still holds what the step before set (so a cancel ends them). The last
            // step adds the action result, and ends with the progress header the view follows.
            final int stepMs = 300;
            Integer idle = UpgradeProgressInformation.IDLE.toInteger();
            if (UpgradeProgressInformation.VERIFICATION_INITIATED
                    == UpgradeProgressInformation.get(node.get(ldn, "progressHeader"))) {
                throw new CSException(ldn + " is verifying an upgrade");
            }
            MOProxy current = (MOProxy) node.get(configurationVersionLdn(), "currentUpgradePackage");
            String from = node.get(ldn, "ftpServerIpAddress") + ":" + node.get(ldn, "upFilePathOnFtpServer");
            List<Object[]> steps = new ArrayList<>();
            InvokedAction invoked;
            boolean failed = false;
            String info;
            Object[] end;
            if (action.startsWith("nonBlocking")) {
                // Three files come from the FTP server; a package marked failInstall fails on the first.
                requireState(ldn, state, UpgradePackageState.NOT_INSTALLED, UpgradePackageState.INSTALL_NOT_COMPLETED,
                        UpgradePackageState.INSTALL_COMPLETED, UpgradePackageState.UPGRADE_COMPLETED);
                invoked = action.equals("nonBlockingInstall") ? InvokedAction.INSTALL : InvokedAction.FORCED_INSTALL;
                failed = Boolean.TRUE.equals(node.get(ldn, "failInstall"));
                Integer executing = UpgradePackageState.INSTALL_EXECUTING.toInteger();
                steps.add(new Object[] { "state", executing, "progressTotal", 3, "progressCount", 0,
                    "progressHeader", UpgradeProgressInformation.DOWNLOADING_FILES.toInteger() });
                for (int i = 1; i <= (failed ? 1 : 3); i++) {
                    steps.add(new Object[] { "state", executing, "progressCount", i });
                }
                UpgradePackageState done = state == UpgradePackageState.UPGRADE_COMPLETED ? state
                        : failed ? UpgradePackageState.INSTALL_NOT_COMPLETED : UpgradePackageState.INSTALL_COMPLETED;
                info = (failed ? "Fetching the files failed from " : "Installed from ") + from;
                end = new Object[] { "state", done.toInteger(), "progressTotal", 0, "progressCount", 0, "progressHeader",
                    failed ? UpgradeProgressInformation.EXECUTION_FAILED.toInteger() : idle };
                if (!failed) {
                    end = installed(node, ldn, end);
                }
            } else if (action.equals("cancelInstall")) {
                requireState(ldn, state, UpgradePackageState.INSTALL_EXECUTING);
                invoked = InvokedAction.CANCEL_INSTALL;
                info = "Install cancelled after " + node.get(ldn, "progressCount") + " of "
                        + node.get(ldn, "progressTotal") + " files from " + from;
                Integer notCompleted = UpgradePackageState.INSTALL_NOT_COMPLETED.toInteger();
                steps.add(new Object[] { "state", notCompleted, "progressTotal", 0, "progressCount", 0,
                    "progressHeader", idle });
                end = new Object[] { "state", notCompleted };
            } else if (action.equals("verifyUpgrade")) {
                // A package marked failVerify cannot replace the active one.
                requireState(ldn, state, UpgradePackageState.INSTALL_COMPLETED, UpgradePackageState.UPGRADE_COMPLETED);
                invoked = InvokedAction.VERIFY_UPGRADE;
                failed = Boolean.TRUE.equals(node.get(ldn, "failVerify"));
                info = (failed ? "Cannot upgrade from " : "Can upgrade from ") + current.getId();
                steps.add(new Object[] { "state", state.toInteger(), "progressTotal", 0, "progressCount", 0,
                    "progressHeader", UpgradeProgressInformation.VERIFICATION_INITIATED.toInteger() });
                end = new Object[] { "state", state.toInteger(), "progressHeader", failed
                    ? UpgradeProgressInformation.VERIFICATION_FAILED.toInteger()
                    : UpgradeProgressInformation.VERIFICATION_FINISHED.toInteger() };
            } else {
                // upgrade or rebootNodeUpgrade, as the package supports them; confirm within 30 minutes.
                requireState(ldn, state, UpgradePackageState.INSTALL_COMPLETED, UpgradePackageState.UPGRADE_COMPLETED);
                Struct supported = (Struct) node.get(ldn, "supportedUpgradeTypes");
                if (supported != null && !Boolean.TRUE.equals(member(supported, action))) {
                    throw new CSException(ldn + " does not support " + action);
                }
                invoked = action.equals("upgrade") ? InvokedAction.UPGRADE : InvokedAction.REBOOT_NODE_UPGRADE;
                String deadline = time(30 * 60 * 1000L);
                info = "Upgraded from " + current.getId() + "; confirm before " + deadline;
                Integer executing = UpgradePackageState.UPGRADE_EXECUTING.toInteger();
                steps.add(new Object[] { "state", executing, "progressTotal", 2, "progressCount", 0,
                    "progressHeader", UpgradeProgressInformation.UPGRADING_SOFTWARE.toInteger() });
                for (int i = 1; i <= 2; i++) {
                    steps.add(new Object[] { "state", executing, "progressCount", i });
                }
                end = new Object[] { "state", UpgradePackageState.AWAITING_CONFIRMATION.toInteger(),
                    "confirmationDeadline", deadline, "progressTotal", 0, "progressCount", 0, "progressHeader", idle };
            }
            Integer id = nextActionId();
            List<Object> last = new ArrayList<>(Arrays.asList(end[0], end[1], "actionResult",
                    new Struct(new NameValue[] { new NameValue("typeOfInvokedAction", invoked.toInteger()),
                        new NameValue("info", (failed ? Information.EXECUTION_FAILED : Information.EXECUTED).toInteger()),
                        new NameValue("additionalInfo", info), new NameValue("time", now()),
                        new NameValue("actionId", id) })));
            last.addAll(Arrays.asList(end).subList(2, end.length));
            steps.add(last.toArray());
            if (action.equals("verifyUpgrade") && !failed) {
                steps.add(new Object[] { "state", state.toInteger(), "progressHeader", idle });
            }
            class Steps implements Runnable {
                private NameValue[] done = new NameValue[0];

                public void run() {
                    try {
                        for (NameValue nv : done) {
                            if (!nv.name.equals("actionResult") && !nv.value.equals(node.get(ldn, nv.name))) {
                                return;
                            }
                        }
                        Object[] step = steps.remove(0);
                        done = new NameValue[step.length / 2];
                        for (int i = 0; i < done.length; i++) {
                            Object value = step[2 * i + 1];
                            if (step[2 * i].equals("actionResult")) {
                                List<Struct> results = new ArrayList<>(
                                        Arrays.asList((Struct[]) node.get(ldn, "actionResult")));
                                results.add((Struct) value);
                                value = results.toArray(new Struct[0]);
                            }
                            done[i] = new NameValue((String) step[2 * i], value);
                        }
                        node.set(ldn, done);
                        if (!steps.isEmpty()) {
                            node.after(stepMs, this);
                        }
                    } catch (CSException e) {
                        // The package was deleted meanwhile.
                        node.log(ldn, action + " stopped: " + e.getMessage(), new NameValue[0]);
                    }
                }
            }
            new Steps().run();
            return id;
        }
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }

    /**
     * The install's last step, with the control file and the product data that a package created
     * without them takes from its file: "/sw/x/CXP9099001_R9C.xml" gives CXP9099001, revision R9C.
     */
    private static Object[] installed(Node node, String ldn, Object[] end) throws CSException {
        String path = String.valueOf(node.get(ldn, "upFilePathOnFtpServer"));
        String file = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        int cut = file.indexOf('_');
        String[] names = { "productName", "productNumber", "productRevision", "productionDate", "productInfo" };
        String[] fromFile = { null, cut < 0 ? file : file.substring(0, cut), cut < 0 ? "" : file.substring(cut + 1),
            null, null };
        Struct data = (Struct) node.get(ldn, "administrativeData");
        NameValue[] members = new NameValue[names.length];
        for (int i = 0; i < names.length; i++) {
            Object value = member(data, names[i]);
            members[i] = new NameValue(names[i], fromFile[i] != null && "".equals(value) ? fromFile[i] : value);
        }
        Object control = node.get(ldn, "upgradeControlFilePath");
        List<Object> step = new ArrayList<>(Arrays.asList(end));
        step.addAll(Arrays.asList("upgradeControlFilePath", "".equals(control) ? path : control,
                "administrativeData", new Struct(members)));
        return step.toArray();
    }

    static void requireState(String ldn, UpgradePackageState state, UpgradePackageState... allowed)
            throws CSException {
        if (!Arrays.asList(allowed).contains(state)) {
            throw new CSException("Not allowed in state " + state + " of " + ldn);
        }
    }

    /**
     * Makes the package the node's current upgrade package.
     */
    static void makeCurrent(Node node, String ldn) throws CSException {
        node.set(configurationVersionLdn(), new NameValue("currentUpgradePackage", new MOProxy(ldn)));
    }

    /**
     * The LDN of the node's configuration version MO, the first within two levels of the root.
     */
    static String configurationVersionLdn() throws CSException {
        return MOProxy.getRoot().getChildren(2, "ConfigurationVersion", "")[0].getDN();
    }

    static synchronized Integer nextActionId() {
        return ++lastActionId;
    }

    // ---------------------------------------------------------------- SwAllocation

    private static Object swAllocation(Node node, String ldn, String action, NameValue[] args) throws CSException {
        switch (action) {
        case "deleteAllRepertoires":
            node.set(ldn, new NameValue("repertoireList", new MOProxy[0]));
            return null;
        case "addRepertoires":
            node.set(ldn, new NameValue("repertoireList", added(node, ldn, "repertoireList", args)));
            return null;
        case "deleteAllSlots":
            node.set(ldn, new NameValue("slotList", new MOProxy[0]));
            return null;
        case "addSlots":
            node.set(ldn, new NameValue("slotList", added(node, ldn, "slotList", args)));
            return null;
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }

    /**
     * The list with the MOs of the first argument added; each must exist.
     */
    private static MOProxy[] added(Node node, String ldn, String list, NameValue[] args) throws CSException {
        List<MOProxy> mos = new ArrayList<>(Arrays.asList((MOProxy[]) node.get(ldn, list)));
        for (MOProxy mo : (MOProxy[]) args[0].value) {
            if (!node.exists(mo.getDN())) {
                throw new CSException("No such MO: " + mo.getDN());
            }
            if (!mos.contains(mo)) {
                mos.add(mo);
            }
        }
        return mos.toArray(new MOProxy[0]);
    }

    // ---------------------------------------------------------------- Licensing

    private static Object licensing(Node node, String ldn, String action, NameValue[] args) throws CSException {
        switch (action) {
        case "setEmergencyState":
            EmergencyStatus state = EmergencyStatus.get(member((Struct) node.get(ldn, "emergencyStateInfo"), "state"));
            if (state == EmergencyStatus.NEVER_USED) {
                state = EmergencyStatus.ACTIVE;
            } else if (state == EmergencyStatus.USE_DEGRADED) {
                state = EmergencyStatus.ACTIVE_AGAIN;
            } else {
                throw new CSException("The emergency state cannot be set in state " + state);
            }
            // Seven days, in hours.
            node.set(ldn, new NameValue("emergencyStateInfo", emergencyState(state, 168)));
            return null;
        case "updateLicenseKeyFile":
            String file = String.valueOf(args[3].value);
            node.set(ldn, new NameValue("licenseFileUrl",
                    "ftp://" + args[2].value + (file.startsWith("/") ? "" : "/") + file));
            return null;
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }

    private static Struct emergencyState(EmergencyStatus state, int time) {
        return new Struct(new NameValue[] { new NameValue("state", state.toInteger()), new NameValue("time", time) });
    }

    // ---------------------------------------------------------------- values

    static String now() {
        return time(0);
    }

    /**
     * The node's time that many milliseconds from now, as its attributes hold times.
     */
    static String time(long millisFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    static Object member(Struct s, String name) throws CSException {
        try {
            return s.getElementValue(name);
        } catch (NoSuchFieldException e) {
            throw new CSException("No member " + name + " in " + s);
        }
    }

    private static Struct[] structs(Object value) {
        return value == null ? new Struct[0] : (Struct[]) value;
    }

    private static String[] strings(Object value) {
        return value == null ? new String[0] : (String[]) value;
    }
}
