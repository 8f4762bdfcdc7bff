package se.elnolia.cello.support.proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.support.gui.Enumeration;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.mgr.cellomom.CVActionMainResult;
import se.elnolia.cello.support.mgr.cellomom.CVActionResultInformation;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentMainActivity;
import se.elnolia.cello.support.mgr.cellomom.CVInvokedAction;
import se.elnolia.cello.support.mgr.cellomom.UpgradePackageState;

/**
 * Stand-in for the node's configuration version transfers and restore on the ConfigurationVersion
 * MO: putToFtpServer, getFromFtpServer, verifyRestore, restore, forcedRestore, confirmRestore and
 * cancelRestore. A real node moves files and restarts; here each action completes at once with a
 * result computed from its arguments and the node data, but its activities (currentMainActivity,
 * currentDetailedActivity) follow one STEP apart, so a caller that starts listening just after the
 * action sees them in order. A CV can be restored when the upgrade package it was made on
 * (upgradePackageId) is on the node and installed; when it is missing only a forced restore is
 * allowed, and when it is there but not installed (corrupted) neither is.
 */
class NodeCvTransfers {

    static final long STEP = 300;

    /**
     * The node's file with the details of a verification, served by the node's FTP server.
     */
    static final String DETAILED_INFORMATION = "/cv/restore/verifyRestore.html";

    /**
     * Minutes from the end of a restore until its confirmation deadline.
     */
    static final int CONFIRMATION_MINUTES = 30;

    static Object perform(Node node, String ldn, String action, NameValue[] args) throws CSException {
        String cv = args.length > 0 && args[0].value != null ? String.valueOf(args[0].value) : "";
        Integer main = (Integer) node.get(ldn, "currentMainActivity");
        Integer detailed = (Integer) node.get(ldn, "currentDetailedActivity");
        if (action.equals("confirmRestore") || action.equals("cancelRestore")) {
            if (!CVCurrentMainActivity.RESTORING_DOWNLOADED_BACKUP_CV.toInteger().equals(main)) {
                throw new CSException("No restore to " + action.substring(0, action.indexOf('R')) + " on " + ldn);
            }
            boolean confirm = action.equals("confirmRestore");
            if (confirm && !CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION.toInteger().equals(detailed)) {
                throw new CSException("The restore on " + ldn + " does not await confirmation yet");
            }
            String restored = String.valueOf(NodeActions.member((Struct) node.get(ldn, "actionResult"),
                    "configurationVersionName"));
            List<NameValue> values = new ArrayList<>(Arrays.asList(
                    result(confirm ? CVInvokedAction.CONFIRM_RESTORE : CVInvokedAction.CANCEL_RESTORE,
                            CVActionMainResult.EXECUTED, restored, ""),
                    new NameValue("additionalActionResultData", new Struct[0]),
                    new NameValue("restoreConfirmationDeadline", ""),
                    code("currentDetailedActivity", CVCurrentDetailedActivity.IDLE),
                    code("currentMainActivity", CVCurrentMainActivity.IDLE)));
            // A confirmed restore keeps the restored CV and makes it startable; a cancelled one goes
            // back to the startable CV.
            String loaded = confirm ? restored : String.valueOf(node.get(ldn, "startableConfigurationVersion"));
            values.add(new NameValue("currentLoadedConfigurationVersion", loaded));
            values.add(new NameValue("startableConfigurationVersion", loaded));
            values.add(new NameValue("executingCv", loaded));
            node.set(ldn, values.toArray(new NameValue[0]));
            return null;
        }
        if (!CVCurrentMainActivity.IDLE.toInteger().equals(main)) {
            throw new CSException(ldn + " is busy: " + CVCurrentMainActivity.get(main));
        }
        switch (action) {
        case "putToFtpServer":
            start(node, ldn, CVCurrentMainActivity.PUTTING_CV_TO_FTP_SERVER, CVCurrentDetailedActivity.CREATING_BACKUP_FILE,
                    CVCurrentDetailedActivity.TRANSFERRING_FILE, put(node, ldn, cv, args));
            return null;
        case "getFromFtpServer":
            start(node, ldn, CVCurrentMainActivity.GETTING_CV_FROM_FTP_SERVER, CVCurrentDetailedActivity.TRANSFERRING_FILE,
                    CVCurrentDetailedActivity.LOADING_CONFIGURATION_VERSION, get(node, ldn, args));
            return null;
        case "verifyRestore":
            NodeFtpServer.start();
            start(node, ldn, CVCurrentMainActivity.VERIFYING_RESTORE, CVCurrentDetailedActivity.LOADING_CONFIGURATION_VERSION,
                    CVCurrentDetailedActivity.CHECKING_UPGRADE_PACKAGES,
                    verify(node, ldn, cv, CVInvokedAction.VERIFY_RESTORE, null));
            return null;
        case "restore":
        case "forcedRestore":
            boolean forced = action.equals("forcedRestore");
            NodeFtpServer.start();
            start(node, ldn, CVCurrentMainActivity.RESTORING_DOWNLOADED_BACKUP_CV, CVCurrentDetailedActivity.CHECKING_UPGRADE_PACKAGES,
                    CVCurrentDetailedActivity.LOADING_CONFIGURATION_VERSION,
                    verify(node, ldn, cv, forced ? CVInvokedAction.FORCED_RESTORE : CVInvokedAction.RESTORE, forced));
            return null;
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }

    /**
     * Shows the main and first detailed activity now, the second detailed activity one STEP later
     * and the end values two STEPs later, unless the main activity has changed in between.
     */
    private static void start(Node node, String ldn, CVCurrentMainActivity main, CVCurrentDetailedActivity first,
            CVCurrentDetailedActivity second, NameValue[] end) throws CSException {
        node.set(ldn, code("currentMainActivity", main), code("currentDetailedActivity", first));
        step(node, ldn, main, STEP, code("currentDetailedActivity", second));
        step(node, ldn, main, 2 * STEP, end);
    }

    private static void step(Node node, String ldn, CVCurrentMainActivity main, long delay, NameValue... values) {
        node.after(delay, () -> {
            try {
                if (main.toInteger().equals(node.get(ldn, "currentMainActivity"))) {
                    node.set(ldn, values);
                }
            } catch (CSException e) {
                Log.logError("The node could not finish its action on " + ldn, e);
            }
        });
    }

    /**
     * putToFtpServer(cvName, path, backupName, ftpServer, user, password): fails for an unknown CV
     * or without server or path; without a backup name the file is named after the CV.
     */
    private static NameValue[] put(Node node, String ldn, String cv, NameValue[] args) throws CSException {
        if (stored(node, ldn, cv) == null) {
            return end(CVInvokedAction.PUT_TO_FTP_SERVER, cv, CVActionMainResult.EXECUTION_FAILED,
                    info(CVActionResultInformation.CONFIGURATION_VERSION_NOT_FOUND, cv));
        }
        // The user and password arguments are never read in this stub, so a wrong login still ends
        // as executed. On a real node, the transfer logs in to the FTP server with them and fails
        // when the login is refused.
        if (text(args, 1).isEmpty() || text(args, 3).isEmpty()) {
            return end(CVInvokedAction.PUT_TO_FTP_SERVER, cv, CVActionMainResult.EXECUTION_FAILED,
                    info(CVActionResultInformation.FTP_SERVER_DATA_INCOMPLETE, "server '" + text(args, 3)
                            + "', path '" + text(args, 1) + "'"));
        }
        if (text(args, 2).isEmpty()) {
            return end(CVInvokedAction.PUT_TO_FTP_SERVER, cv, CVActionMainResult.EXECUTED_WITH_WARNINGS,
                    info(CVActionResultInformation.FILE_NAMED_AFTER_CONFIGURATION_VERSION, text(args, 1) + "/" + cv));
        }
        return end(CVInvokedAction.PUT_TO_FTP_SERVER, cv, CVActionMainResult.EXECUTED);
    }

    /**
     * getFromFtpServer(path, ftpServer, user, password): stores a CV of type "downloaded" named after
     * the file (without its extension), made on the node's current upgrade package. It fails without
     * server or file name, or when a CV of that name exists.
     */
    private static NameValue[] get(Node node, String ldn, NameValue[] args) throws CSException {
        String path = text(args, 0);
        String name = path.substring(path.lastIndexOf('/') + 1);
        name = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        // As with put, the user and password are not checked against any server here; the user is
        // only copied into operatorName. The downloaded CV is taken as valid without reading any
        // file, whereas a node loads and checks the file it fetches.
        if (name.isEmpty() || text(args, 1).isEmpty()) {
            return end(CVInvokedAction.GET_FROM_FTP_SERVER, name, CVActionMainResult.EXECUTION_FAILED,
                    info(CVActionResultInformation.FTP_SERVER_DATA_INCOMPLETE, "server '" + text(args, 1)
                            + "', path '" + path + "'"));
        }
        if (stored(node, ldn, name) != null) {
            return end(CVInvokedAction.GET_FROM_FTP_SERVER, name, CVActionMainResult.EXECUTION_FAILED,
                    info(CVActionResultInformation.CONFIGURATION_VERSION_ALREADY_EXISTS, name));
        }
        List<Struct> stored = new ArrayList<>(Arrays.asList(structs(node.get(ldn, "storedConfigurationVersions"))));
        MOProxy up = (MOProxy) node.get(ldn, "currentUpgradePackage");
        stored.add(new Struct(new NameValue[] { new NameValue("name", name), new NameValue("type", "downloaded"),
            new NameValue("date", NodeActions.now()), new NameValue("operatorName", text(args, 2)),
            new NameValue("operatorComment", "Downloaded from " + text(args, 1) + " " + path),
            new NameValue("upgradePackageId", up == null || up.getDN() == null ? "" : up.getId()) }));
        List<NameValue> end = new ArrayList<>(Arrays.asList(end(CVInvokedAction.GET_FROM_FTP_SERVER, name,
                CVActionMainResult.EXECUTED)));
        end.add(0, new NameValue("storedConfigurationVersions", stored.toArray(new Struct[0])));
        return end.toArray(new NameValue[0]);
    }

    /**
     * The end values of a verification of the CV (forced null), or of a restore of it that goes on
     * to await confirmation, with the CV loaded and executing, when the verification allows it.
     */
    private static NameValue[] verify(Node node, String ldn, String cv, CVInvokedAction invoked, Boolean forced)
            throws CSException {
        Struct stored = stored(node, ldn, cv);
        if (stored == null) {
            return end(invoked, cv, CVActionMainResult.EXECUTION_FAILED,
                    info(CVActionResultInformation.CONFIGURATION_VERSION_NOT_FOUND, cv));
        }
        List<Struct> missing = new ArrayList<>();
        List<Struct> corrupted = new ArrayList<>();
        String upId = String.valueOf(NodeActions.member(stored, "upgradePackageId"));
        String swManagement = new MOProxy(ldn).getParent().getDN();
        String upLdn = swManagement + ",UpgradePackage=" + upId;
        if (!upId.isEmpty() && !node.exists(upLdn)) {
            String number = upId.contains("_") ? upId.substring(0, upId.lastIndexOf('_')) : upId;
            String productName = "";
            for (String other : node.descendants(swManagement, 1, "UpgradePackage")) {
                Struct data = (Struct) node.get(other, "administrativeData");
                if (data != null && number.equals(NodeActions.member(data, "productNumber"))) {
                    productName = String.valueOf(NodeActions.member(data, "productName"));
                }
            }
            missing.add(new Struct(new NameValue[] { new NameValue("productInfo", "Needed by " + cv),
                new NameValue("productionDate", ""), new NameValue("productName", productName),
                new NameValue("productNumber", number),
                new NameValue("productRevision", upId.substring(number.length()).replace("_", "")) }));
        } else if (!upId.isEmpty() && Arrays.asList(UpgradePackageState.NOT_INSTALLED, UpgradePackageState.INSTALL_EXECUTING,
                UpgradePackageState.INSTALL_NOT_COMPLETED).contains(UpgradePackageState.get(node.get(upLdn, "state")))) {
            corrupted.add((Struct) node.get(upLdn, "administrativeData"));
        }
        CVActionMainResult result = !corrupted.isEmpty() ? CVActionMainResult.EXECUTION_FAILED
                : !missing.isEmpty() ? CVActionMainResult.EXECUTED_WITH_WARNINGS : CVActionMainResult.EXECUTED;
        List<Struct> infos = new ArrayList<>();
        if (result != CVActionMainResult.EXECUTED) {
            String why = "Upgrade package " + upId + (missing.isEmpty() ? " is not installed on the node"
                    : " is not on the node");
            infos.add(info(CVActionResultInformation.ACTION_RESTORE_IS_NOT_ALLOWED, why));
            infos.add(missing.isEmpty() ? info(CVActionResultInformation.ACTION_FORCED_RESTORE_IS_NOT_ALLOWED, why)
                    : info(CVActionResultInformation.ACTION_FORCED_RESTORE_IS_ALLOWED, ""));
        }
        List<NameValue> end = new ArrayList<>();
        end.add(new NameValue("missingUpgradePackages", missing.toArray(new Struct[0])));
        end.add(new NameValue("corruptedUpgradePackages", corrupted.toArray(new Struct[0])));
        boolean allowed = forced != null
                && (result == CVActionMainResult.EXECUTED || forced && result != CVActionMainResult.EXECUTION_FAILED);
        if (forced != null && !allowed) {
            result = CVActionMainResult.EXECUTION_FAILED;
        }
        if (allowed) {
            end.add(result(invoked, CVActionMainResult.EXECUTED, cv, ""));
            end.add(new NameValue("additionalActionResultData", infos.toArray(new Struct[0])));
            end.add(new NameValue("restoreConfirmationDeadline", NodeActions.time(CONFIRMATION_MINUTES * 60000L)));
            end.add(new NameValue("currentLoadedConfigurationVersion", cv));
            end.add(new NameValue("executingCv", cv));
            end.add(code("currentDetailedActivity", CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION));
        } else {
            end.addAll(Arrays.asList(end(invoked, cv, result, infos.toArray(new Struct[0]))));
        }
        return end.toArray(new NameValue[0]);
    }

    /**
     * The end values: the action result (with the detailed information path when it is a
     * verification or restore), then the activities back to idle, detailed EXECUTION_FAILED on failure.
     */
    private static NameValue[] end(CVInvokedAction invoked, String cv, CVActionMainResult result, Struct... infos) {
        boolean verified = invoked == CVInvokedAction.VERIFY_RESTORE || invoked == CVInvokedAction.RESTORE
                || invoked == CVInvokedAction.FORCED_RESTORE;
        return new NameValue[] { result(invoked, result, cv, verified ? DETAILED_INFORMATION : ""),
            new NameValue("additionalActionResultData", infos),
            code("currentDetailedActivity", result == CVActionMainResult.EXECUTION_FAILED
                    ? CVCurrentDetailedActivity.EXECUTION_FAILED : CVCurrentDetailedActivity.IDLE),
            code("currentMainActivity", CVCurrentMainActivity.IDLE) };
    }

    private static NameValue result(CVInvokedAction invoked, CVActionMainResult result, String cv, String path) {
        return new NameValue("actionResult", new Struct(new NameValue[] {
            new NameValue("mainResult", result.toInteger()), new NameValue("actionId", NodeActions.nextActionId()),
            new NameValue("time", NodeActions.now()), new NameValue("invokedAction", invoked.toInteger()),
            new NameValue("configurationVersionName", cv), new NameValue("pathToDetailedInformation", path) }));
    }

    private static Struct info(CVActionResultInformation information, String text) {
        return new Struct(new NameValue[] { new NameValue("information", information.toInteger()),
            new NameValue("additionalInformation", text) });
    }

    private static NameValue code(String name, Enumeration value) {
        return new NameValue(name, value.toInteger());
    }

    /**
     * The stored CV of that name, or null.
     */
    private static Struct stored(Node node, String ldn, String name) throws CSException {
        for (Struct s : structs(node.get(ldn, "storedConfigurationVersions"))) {
            if (name.equals(NodeActions.member(s, "name"))) {
                return s;
            }
        }
        return null;
    }

    private static Struct[] structs(Object value) {
        return value == null ? new Struct[0] : (Struct[]) value;
    }

    private static String text(NameValue[] args, int i) {
        return args.length > i && args[i].value != null ? String.valueOf(args[i].value).trim() : "";
    }
}
