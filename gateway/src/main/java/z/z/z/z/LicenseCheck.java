/*
 * Decides whether the running IDE holds a usable licence and, when it does not, runs a registered
 * action. checkLicense gets a stamp through LicensingFacade-typed call sites and sends it, by
 * prefix, to one of three checks: a four-part signed code, a multi-part signed stamp with its own
 * CA bundle and a 60-hour freshness window, or an expiry time accepted only on EAP builds. Both
 * signature paths share buildCertificate, which builds and validates a PKIX chain against the two
 * anchor certificates decoded at class load. scheduleCheck keeps at most one check queued on the
 * UI thread and calls performAction when that check does not return TRUE. Prefixes, algorithm
 * names, ids and messages come from decodeString over the static string table, and many library
 * calls go through lazily linked call sites cached in Linkage.cells.
 */
package z.z.z.z;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.ui.LicensingFacade;

import java.io.ByteArrayInputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members; the public entry points are checkLicense, scheduleCheck,
 * performAction, isEapBuild and getEapState.
 */
public final class LicenseCheck {

	/**
	 * Returns null when the flag is zero and no facade is available, FALSE when no usable stamp is
	 * found or no known prefix matches, and otherwise the result of the check chosen by the
	 * stamp's prefix. The three derived keys are xor-ed from one base key, and validityKey is
	 * split into 16-bit high, 32-bit middle and 16-bit low parts because isWithinValidity takes
	 * them separately and rebuilds the long.
	 */
	@Nullable
	public static Boolean checkLicense() {
		long key = 6151341166969L;
		// Each verifier gets its own key; verifyShortCode and verifyLongCode xor it again with
		// their own constants before splitting it for buildCertificate.
		long shortCodeKey = key ^ 0x593b5c56fd4L;
		long longCodeKey = key ^ 0x4409142e3a67L;
		long validityKey = key ^ 0x3562e88193f7L;
		// For a key of 0x0001000000020003 the three shifts give high 1, middle 2 and low 3: >>>48
		// keeps the top 16 bits, <<16>>>32 drops the top 16 and keeps the next 32, and <<48>>>48
		// keeps the bottom 16.
		int validityHigh = (int) (validityKey >>> 48);
		int validityMiddle = (int) (validityKey << 16 >>> 32);
		int validityLow = (int) (validityKey << 48 >>> 48);
		// the flag comes from a linked call site; any non-zero value skips the regular checks
		int flag = link0(5872373184824932366L, key);
		LicensingFacade facade = link1(5872146179881465325L, key);
		// A missing facade yields null rather than FALSE, so callers can tell it apart from a
		// failed check; scheduleCheck treats both as not TRUE.
		if (flag == 0 && facade == null) return null;

		// The facade and a call-site id go to link2, which returns the stamp as a String; with a
		// zero flag, a null or blank result ends the check with FALSE.
		String stamp = link2(facade, 5872206198059567214L, key);
		if (flag == 0) {
			if (stamp == null || stamp.isBlank()) return Boolean.FALSE;
			// The first stamp goes back to link3 together with the facade and is replaced by its
			// result, so the prefix tests below run on the second string, not the first.
			stamp = link3(facade, stamp, 5872309345319578786L, key);
			if (stamp == null) return Boolean.FALSE;
		}
		// The prefix tests are ordered: short code first, then long code, then expiry; a stamp
		// matching none returns FALSE. Each substring call strips a prefix whose length is taken
		// from a separately decoded table entry.
		boolean matches = stamp.startsWith(decodeString(-948029310 - -(char) -28111, 948029310 - 26940, (int) key));
		// With a non-zero flag only this first prefix test decides the result and no verification
		// runs.
		if (flag != 0) return matches;
		if (matches) {
			return verifyShortCode(stamp.substring(decodeString(-948029310 - -(char) -28112, -948029310 - -(char) -17496, (int) key).length()), shortCodeKey);
		}
		if (stamp.startsWith(decodeString(-948029310 - -(char) -28113, 948029310 - 30319, (int) key))) {
			return verifyLongCode(stamp.substring(decodeString(-948029310 - -(char) -28114, -948029310 - -(char) -19300, (int) key).length()), longCodeKey);
		}
		if (stamp.startsWith(decodeString(-948029310 - -(char) -28107, -948029310 - -(char) -16026, (int) key))) {
			// Passes the validity key as its three parts plus the text after the prefix, which
			// isWithinValidity parses as epoch milliseconds.
			return isWithinValidity((short) validityHigh, validityMiddle, (short) validityLow,
					stamp.substring(decodeString(-948029310 - -(char) -28108, 948029310 - (char) -20291, (int) key).length()));
		}
		return Boolean.FALSE;
	}

	/**
	 * Queues a licence check on the application's UI thread and runs performAction with
	 * contextValue when the result is not TRUE. Without an Application it returns at once, and
	 * while a check is already pending further calls return without queuing another.
	 */
	public static void scheduleCheck(String contextValue) {
		Application app = ApplicationManager.getApplication();
		if (app == null) return;
		// getAndSet(true) tests and claims the flag in one atomic step, so concurrent callers
		// cannot queue two checks; only the caller that sees false goes on.
		if (scheduled.getAndSet(true)) return;
		// ModalityState.nonModal() holds the runnable back until no modal dialog is open, so the
		// action is not started underneath a dialog.
		ModalityState state = ModalityState.nonModal();
		app.invokeLater(() -> {
			int flag = link4(5507330046097679645L, 51312728820842L);
			try {
				if (flag != 0) return;
				Boolean ok = checkLicense();
				// A null result (no facade) and FALSE both count as failure here.
				if (!Boolean.TRUE.equals(ok)) {
					performAction(contextValue);}
			} catch (Throwable t) {
				// Clearing the flag before rethrowing lets a later scheduleCheck queue a new check
				// after a failing one instead of staying blocked.
				scheduled.set(false);
				throw t;
			}
			// Reset after a normal run so the next scheduleCheck can queue again.
			scheduled.set(false);
		},
				state);}

	/**
	 * Looks up an action by a decoded id and, if one is registered, runs it with a DataContext
	 * that answers one data key with contextValue. A counter read through link5 is incremented and
	 * written back through link7 when link6 returns true, whether or not the action existed.
	 */
	public static void performAction(String contextValue) {
		long key = 94303551265538L;
		// contextKey is derived here only so that createDataContext can test its sign.
		long contextKey = key ^ 0x326b46c17c42L;
		ActionManager am = ActionManager.getInstance();
		int counter = link5(-7276255619929525643L, key);
		// ActionManager.getAction returns null for an id that is not registered, and the check
		// below then skips running anything.
		AnAction action = am.getAction(decodeString(1045676460 - (char) -16162, 1045676460 - 20559, (int) key));
		if (action != null) {
			DataContext context = createDataContext(contextKey, contextValue);
			// The event has an empty place string, a fresh Presentation, ActionUiKind.NONE and no
			// input event, so the action sees no menu or toolbar context beyond the DataContext.
			AnActionEvent evt = AnActionEvent.createEvent(context, new Presentation(), "", ActionUiKind.NONE, null);
			// ActionUtil.performAction runs the action on the calling thread; when reached from
			// scheduleCheck that is the UI thread, through invokeLater.
			ActionUtil.performAction(action, evt);
		}

		if (link6(-7273650807723708944L, key)) {
			// The counter is a local copy, and only the incremented value passed to link7 leaves
			// this method.
			counter++;
			link7(counter, -7276255619929525643L, key);
		}
	}

	/**
	 * Builds a lambda DataContext that returns value for one decoded data id and null for any
	 * other id; a null value makes that id answer null too. contextKey is only compared with zero.
	 */
	@NotNull
	private static DataContext createDataContext(long contextKey,
			@Nullable String value) {
		DataContext dataContext = (dataId) -> {
			long lambdaKey = 42807264247061L;
			// link8 is called on each lookup through this context, not once when the context is
			// created.
			int flag = link8(9012546431197828194L, lambdaKey);
			// With a non-zero flag the lambda returns the requested id itself instead of looking
			// it up.
			if (flag != 0) return dataId;
			// dataId.equals is called on the requested id, so a null id would throw
			// NullPointerException; the decoded id is cached after its first use.
			return dataId.equals(decodeString(674879430 - (char) -3848, 674748360 + (char) -13496, (int) lambdaKey)) ? value : null;
		};
		if (contextKey > 0 && dataContext == null)
			fail(0);
		return dataContext;
	}

	/**
	 * Accepts an expiry stamp only on an EAP build as judged by isEapBuild, only while the current
	 * time is before the expiry, and only when the IDE build time passes an age test chosen by the
	 * sign of keyLow. Expiry text that does not parse gives false through the
	 * NumberFormatException handler.
	 */
	private static boolean isWithinValidity(short keyHigh,
			int keyMiddle,
			short keyLow,
			String expiryMillis) {
		// Rebuilds the 64-bit key: keyHigh<<48 fills bits 48 to 63, keyMiddle sign-extended and
		// shifted left 32 then unsigned right 16 lands in bits 16 to 47, and keyLow sign-extended
		// then <<48>>>48 keeps only bits 0 to 15. Parts 1, 2 and 3 give 0x0001000000020003, the
		// inverse of the split in checkLicense.
		int flag = link9(-4428752372373296135L, (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48);
		try {
			boolean eapBuild = isEapBuild();
			if (flag != 0) return eapBuild;
			if (!eapBuild) return false;
			Date currentTime = new Date();
			// Long.parseLong throws NumberFormatException for empty or non-numeric text, which the
			// handler below turns into false; the number is read as milliseconds since the epoch.
			Date expiryDate = new Date(Long.parseLong(expiryMillis));
			// before is strict, so an expiry equal to the current instant already counts as
			// expired.
			if (!currentTime.before(expiryDate)) return false;
			// The difference is positive when the build time lies before now and negative when it
			// lies in the future; the build time is a Calendar, converted here to epoch
			// milliseconds.
			long timeDifference = currentTime.getTime() - ApplicationInfoImpl.getShadowInstance().getBuildTime().toInstant().toEpochMilli();
			boolean buildAgeCheck;
			// With a positive keyLow, any build time before now fails the test, so the stamp is
			// accepted only when the build time is at or after the current time.
			if (keyLow > 0) {
				buildAgeCheck = timeDifference > 0L;
			} else {
				// Otherwise the build time may be up to one day (86,400,000 ms) in the future and
				// up to 30 days (2,592,000,000 ms) in the past. A build 10 days old gives
				// 864,000,000, neither condition holds, buildAgeCheck is false and the method
				// returns true; a build 31 days old gives 2,678,400,000 and returns false.
				buildAgeCheck = (timeDifference < 0L && -timeDifference > MILLIS_PER_DAY) || timeDifference > MILLIS_PER_30_DAYS;
			}
			return !buildAgeCheck;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Verifies a four-component code: a signature over the decoded data must check against the
	 * certificate built from the fourth component, and the decoded data must contain the licence
	 * id after a decoded leading string. Exceptions inside the inner try give false, while
	 * exceptions before it, such as an index past the end of components when the length test is
	 * skipped, are rethrown unchanged through rethrow$.
	 */
	private static boolean verifyShortCode(String input,
			long key) {
		try {
			// certKey is split into 16, 32 and 16-bit parts in the same way as in checkLicense, so
			// buildCertificate can rebuild it.
			long certKey = key ^ 0x6386d9f86939L;
			int keyHigh = (int) (certKey >>> 48);
			int keyMiddle = (int) (certKey << 16 >>> 32);
			int keyLow = (int) (certKey << 48 >>> 48);
			int flag = link10(4515661131745957850L, key);
			String[] components = input.split("");
			// With a zero flag the split must give exactly four parts, which keeps the four index
			// reads below in range.
			if (flag == 0 && components.length != 4) return false;

			String licenseId = components[0];
			String encodedData = components[1];
			String signatureBase64 = components[2];
			String certBase64 = components[3];
			try {
				Signature sig = link11(decodeString(1924894020 + 6172, -1924894020 - 7665, (int) key), 4514029997430856661L, key);
				// With an empty CA collection the chain must be built from the data certificate
				// and the anchors alone.
				Collection<byte[]> caCerts = Collections.emptySet();
				// ignoreDate false makes buildCertificate give the builder parameters a date taken
				// from the data certificate.
				X509Certificate dataCert = buildCertificate(link13(4514091665173317344L, key).decode(certBase64.getBytes(StandardCharsets.UTF_8)),
						(short) keyHigh,
						keyMiddle,
						caCerts,
						false,
						(short) keyLow);
				// The Signature receives the certificate, then the decoded data bytes, then the
				// decoded signature bytes; only the last of these calls returns a value, and that
				// value is taken as signatureValid.
				link12(sig, dataCert, 4514194081897951286L, key);
				// The decoded bytes are kept in one array because the same bytes are fed to the
				// Signature and later searched as UTF-8 text.
				byte[] encodedBytes = link14(4514091665173317344L, key).decode(encodedData.getBytes(StandardCharsets.UTF_8));

				link15(sig, encodedBytes, 4514243052301053855L, key);
				boolean signatureValid = link16(sig,
						link17(4514091665173317344L, key).decode(signatureBase64.getBytes(StandardCharsets.UTF_8)),
						4513753594911506249L,
						key);
				if (flag != 0) return signatureValid;
				if (!signatureValid) return false;
				String decodedData = new String(encodedBytes, StandardCharsets.UTF_8);
				// The licence id is joined to a decoded leading string and an empty trailing one,
				// so the test is a plain substring search for that prefix followed by the id.
				return decodedData.contains(decodeString(1924894020 + 6187, -1924894020 - 1059, (int) key) + licenseId + "");
			} catch (Throwable e) {
				// Any failure in decoding, parsing or verification gives false instead of
				// propagating.
				return false;}
		} catch (Throwable undeclared$) {throw rethrow$(undeclared$);}
	}

	/**
	 * Verifies a stamp of at least six components: expected id, timestamp, signed id, signature
	 * algorithm, Base64 signature and Base64 certificate, with each further component read as a
	 * Base64 CA certificate. The signature covers the timestamp text joined to the signed id, the
	 * two ids must match and the timestamp must lie within STAMP_VALIDITY_MILLIS of now. Any
	 * Throwable, including too few components or a bad number, gives false.
	 */
	private static boolean verifyLongCode(String inputData,
			long key) {
		long certKey = key ^ 0x221c78133c8aL;
		int keyHigh = (int) (certKey >>> 48);
		int keyMiddle = (int) (certKey << 16 >>> 32);
		int keyLow = (int) (certKey << 48 >>> 48);
		int flag = link18(7717366860511625833L, key);
		try {
			String[] dataParts = inputData.split("");
			// One decoder from link19 is reused for the signature, the certificate and every CA
			// component.
			Base64.Decoder b64Decoder = link19(7716363710127559507L, key);
			String expectedId = dataParts[0];
			// Long.parseLong rejects non-numeric text, which the catch below turns into false.
			long timestamp = Long.parseLong(dataParts[1]);
			String signedId = dataParts[2];
			String signatureAlgorithm = dataParts[3];
			byte[] signatureBytes = b64Decoder.decode(dataParts[4].getBytes(StandardCharsets.UTF_8));
			byte[] certificateData = b64Decoder.decode(dataParts[5].getBytes(StandardCharsets.UTF_8));
			Collection<byte[]> caBundle = new ArrayList<>();
			// Components from index 6 on make up the CA bundle for buildCertificate; with exactly
			// six there are no intermediate certificates.
			for (int j = 6; j < dataParts.length; ++j) {
				caBundle.add(b64Decoder.decode(dataParts[j].getBytes(StandardCharsets.UTF_8)));
				if (key < 0L) return (flag & 1) != 0;
				if (flag != 0) return false;
			}
			Signature sigValidator = link20(signatureAlgorithm, 7716442729403223654L, key);
			// ignoreDate true means that, unlike the short-code path, the builder parameters do
			// not get a date taken from the certificate.
			X509Certificate cert = buildCertificate(certificateData,
					(short) keyHigh,
					keyMiddle,
					caBundle,
					true,
					(short) keyLow);
			link21(sigValidator, cert, 7716603514249143685L, key);
			// The signed message is the decimal timestamp, the empty string and the signed id
			// encoded as UTF-8, so the signer must have produced exactly these bytes.
			link22(sigValidator, (timestamp + "" + signedId).getBytes(StandardCharsets.UTF_8), 7716515238988134956L, key);
			boolean valid = link23(sigValidator, signatureBytes, 7716728160145697530L, key);
			if (key >= 0L && flag == 0) {
				if (!valid) return false;
				// Once the signature holds, the result becomes the id comparison, so a valid
				// signature over a different id still fails.
				valid = expectedId.equals(signedId);
			}
			if (key <= 0L) return flag != 0 && valid;
			if (flag != 0) return valid;
			if (!valid) return false;
			long actualTimestamp = System.currentTimeMillis();
			// Math.abs accepts stamps up to 60 hours (216,000,000 ms) before or after now. A stamp
			// 2 hours old gives 7,200,000 and passes; one 61 hours old gives 219,600,000 and
			// fails.
			return Math.abs(actualTimestamp - timestamp) < STAMP_VALIDITY_MILLIS;
		} catch (Throwable e) {return false;}
	}

	/**
	 * Parses the data certificate, collects it with the CA bundle for a CertStore, then builds and
	 * validates a PKIX path from it to one of the anchor certificates, returning the parsed data
	 * certificate when this succeeds. Any exception in the path stage is replaced by a new
	 * Exception carrying only a decoded message, so the original cause is not attached.
	 */
	@NotNull
	private static X509Certificate buildCertificate(byte[] certificateData,
			short keyHigh,
			int keyMiddle,
			Collection<byte[]> caBundle,
			boolean ignoreDate,
			short keyLow) throws Exception {
		// Same 16, 32 and 16-bit reassembly as in isWithinValidity.
		long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		// The CertificateFactory type, like the CertStore, builder and validator types below, is
		// named by a string from decodeString.
		CertificateFactory cf = link24(decodeString(-1421585220 + -(char) -30619, -1421585220 + -(char) -24825, (int) key), 6313242784022084604L, key);

		X509Certificate dataCert = (X509Certificate) link25(cf, new ByteArrayInputStream(certificateData), 6313431936813068217L, key);
		// A HashSet drops certificates with equal encodings, so a CA repeated in the bundle, or a
		// copy of the data certificate, is stored once.
		Collection<Certificate> caCertCollection = new HashSet<>();
		caCertCollection.add(dataCert);
		int flag = link26(6310592394462625507L, key);
		// Each bundle entry is parsed by the same factory; a parse failure here happens before the
		// try below and reaches the caller with its own exception type.
		for (byte[] caCert : caBundle) {
			caCertCollection.add(link27(cf, new ByteArrayInputStream(caCert), 6313431936813068217L, key));
			if (flag == 0) continue;
			if (keyLow >= 0) throw new Exception(decodeString(-1421585220 + -(char) -30615, 1421585220 + 26965, (int) key));
			if (keyHigh >= 0) break;
			while (true) {
			}
		}
		try {
			X509CertSelector certConstraints = new X509CertSelector();
			// The selector receives dataCert through link28; PKIXBuilderParameters uses the
			// selector as the target constraints for the path it builds.
			link28(certConstraints, dataCert, 6313371280676257096L, key);
			Set<TrustAnchor> trustedCAs = new HashSet<>();

			// Each anchor is PEM text decoded at class load, parsed by the same factory and
			// wrapped as a TrustAnchor with no name constraints, which is what the null argument
			// means.
			for (String pemCert : anchorCertificates) {
				Certificate anchorCertificate = link29(cf, new ByteArrayInputStream(pemCert.getBytes(StandardCharsets.UTF_8)), 6313431936813068217L, key);
				trustedCAs.add(new TrustAnchor((X509Certificate) anchorCertificate, null));
				if (flag == 0) continue;
				if (keyMiddle >= 0) throw new Exception(decodeString(-1421585220 + -(char) -30615, 1421585220 + 26965, (int) key));
				if (keyLow >= 0) break;
				while (true) {
				}
			}
			// PKIXBuilderParameters throws InvalidAlgorithmParameterException for an empty anchor
			// set, which the catch below turns into the generic failure.
			PKIXBuilderParameters pkixParams = new PKIXBuilderParameters(trustedCAs, certConstraints);
			// link30 receives the parameters and the value false before any other setting is
			// applied.
			link30(pkixParams, false, 6313623551185801905L, key);
			// the builder algorithm id falls back to the flag when the key is negative
			int builderId = flag;
			// With a non-negative keyHigh and a zero flag, the parameters also get the certificate
			// date (unless ignoreDate) and the collected certificates as a CertStore, and the
			// builder id becomes a fixed table index; with a negative keyHigh the flag value stays
			// as the id.
			if (keyHigh >= 0) {
				if (flag == 0) {
					if (!ignoreDate) {
						// The Date that link32 takes from dataCert is passed with the parameters
						// to link31.
						link31(pkixParams, link32(dataCert, 6313510193264031582L, key), 6313730647834812546L, key);
					}
					// Add the collected certificates as a cert store
					link33(pkixParams,
							link34(decodeString(-1421585220 + -(char) -30616, 1421585220 + (char) -22382, (int) key), new CollectionCertStoreParameters(caCertCollection), 6313692082545525830L, key),
							6313900046035755422L,
							key);
				}
				builderId = -1421585220 + -(char) -30617;
			}

			// Build and validate certificate chain
			CertPath validatedCertPath = link35(link36(link37(decodeString(builderId, -1421585220 - 24365, (int) key), 6313780413119010924L, key), pkixParams, 6314006328299715041L, key),
					6313933126005858318L, key);
			// With a zero flag a null path is treated as failure, and a non-null path is checked
			// again by a CertPathValidator of a decoded type with the same parameters. The
			// validator's result is not kept, so only an exception from it fails the check.
			if (flag == 0) {
				if (validatedCertPath == null) {
					throw new Exception(decodeString(-1421585220 + -(char) -30615, 1421585220 + 26965, (int) key));
				}
				link38(link39(decodeString(-1421585220 + -(char) -30614, 1421585220 + (char) -25432, (int) key), 6311907388063700038L, key), validatedCertPath, pkixParams, 6311832294033474305L, key);
			}
		} catch (Exception e) {
			// This throw uses the same table entry as the other failure throws in this method, so
			// the message does not tell which step failed.
			throw new Exception(decodeString(-1421585220 + -(char) -30615, 1421585220 + 26965, (int) key));
		}
		if (dataCert == null) {
			fail(1);
		}
		return dataCert;
	}

	/**
	 * With a zero flag, returns true only for an EAP build whose EAP state property does not map
	 * to -1 in getEapState; an unset or unrecognised property gives 0 and keeps the build
	 * eligible.
	 */
	public static boolean isEapBuild() {
		int flag = link40(-6073794882956361019L, 90639451073458L);
		boolean eap = ApplicationInfoImpl.getShadowInstance().isEAP();
		if (flag != 0) return eap;
		if (!eap) return false;
		return getEapState() >= 0;
	}

	/**
	 * Maps a system property, named by a decoded string, to three states: 1 when it matches one
	 * decoded word, -1 when it matches another, and 0 when it is unset or anything else; both
	 * comparisons ignore case.
	 */
	public static int getEapState() {
		long key = 90135024498979L;
		int flag = link41(-494120326132117420L, key);
		String propertyValue = System.getProperty(decodeString(-840814050 - -12489, -840814050 - -5192, (int) key));
		if (flag != 0) return propertyValue.equalsIgnoreCase(propertyValue) ? 1 : 0;
		// An unset property returns 0 here; the comparisons below would also give 0 for null,
		// since equalsIgnoreCase(null) returns false.
		if (propertyValue == null) return 0;
		if (decodeString(-840814050 - -12488, -840814050 - -11039, (int) key).equalsIgnoreCase(propertyValue)) return 1;
		if (decodeString(-840814050 - -12507, -840814050 - -17764, (int) key).equalsIgnoreCase(propertyValue)) return -1;
		return 0;
	}

	/**
	 * Never returns normally: throws an IllegalStateException built from a decoded format template
	 * with two arguments. number 1 selects one decoded second argument and any other number
	 * another, and a non-zero flag leaves the second argument null.
	 */
	private static void fail(int number) {
		long key = 65825741077771L;
		int flag = link42(-212546548181216132L, key);
		String template = decodeString(-1072283670 - -9963, 1072283670 + 11151, (int) key);
		Object first = decodeString(-1072283670 - -9962, 1072283670 - 15072, (int) key);
		Object second = null;
		if (flag == 0) {
			switch (number) {
				case 1 :
					second = decodeString(-1072283670 - -9964, 1072283670 - 9476, (int) key);
					break;
				default :
					second = decodeString(-1072283670 - -9965, 1072283670 + 8283, (int) key);
					break;
			}
		}
		// String.format prints a null argument as the text null for %s, and throws an
		// IllegalFormatException if the template asks for more than the two arguments given.
		String message = String.format(template, first, second);
		throw new IllegalStateException(message);
	}

	/**
	 * Returns the decoded form of one entry of encodedStrings, decoding it on first use and
	 * caching the interned result in decodedCache at the same index. The index comes from
	 * encodedStringId and randomKey, and the byte keys come from keyId, randomKey and a seed
	 * chosen by the entry's first character. The cache is keyed by index alone, so the first keyId
	 * used for an index fixes the text that every later call for that index returns.
	 */
	private static String decodeString(int encodedStringId,
			int keyId,
			int randomKey) {
		// Only the low 16 bits of the xor are kept, and the result must be below 27, the length of
		// both tables, or the array access throws ArrayIndexOutOfBoundsException.
		int arrayIndex = (encodedStringId ^ randomKey ^ 0xffff9bca) & 0xFFFF;
		// The check and the store are not synchronised; two threads may both decode an entry, and
		// whichever store comes last stays in the cache.
		if (decodedCache[arrayIndex] == null) {
			// toCharArray returns a fresh array, so decoding in place leaves encodedStrings
			// unchanged.
			char[] inputChars = encodedStrings[arrayIndex].toCharArray();
			int k;
			// The low byte of the first character selects a seed from a fixed 256-way table;
			// values 0 to 254 are listed and 255 falls to the default.
			switch (inputChars[0] & 0xFF) {
				case 0 :
					k = 40;
					break;
				case 1 :
					k = 225;
					break;
				case 2 :
					k = 5;
					break;
				case 3 :
					k = 247;
					break;
				case 4 :
					k = 105;
					break;
				case 5 :
					k = 7;
					break;
				case 6 :
					k = 166;
					break;
				case 7 :
					k = 101;
					break;
				case 8 :
					k = 145;
					break;
				case 9 :
					k = 11;
					break;
				case 10 :
					k = 121;
					break;
				case 11 :
					k = 112;
					break;
				case 12 :
					k = 37;
					break;
				case 13 :
					k = 210;
					break;
				case 14 :
					k = 135;
					break;
				case 15 :
					k = 63;
					break;
				case 16 :
					k = 235;
					break;
				case 17 :
					k = 163;
					break;
				case 18 :
					k = 244;
					break;
				case 19 :
					k = 129;
					break;
				case 20 :
					k = 30;
					break;
				case 21 :
					k = 88;
					break;
				case 22 :
					k = 187;
					break;
				case 23 :
					k = 17;
					break;
				case 24 :
					k = 82;
					break;
				case 25 :
					k = 55;
					break;
				case 26 :
					k = 58;
					break;
				case 27 :
					k = 162;
					break;
				case 28 :
					k = 168;
					break;
				case 29 :
					k = 174;
					break;
				case 30 :
					k = 2;
					break;
				case 31 :
					k = 140;
					break;
				case 32 :
					k = 211;
					break;
				case 33 :
					k = 85;
					break;
				case 34 :
					k = 203;
					break;
				case 35 :
					k = 94;
					break;
				case 36 :
					k = 73;
					break;
				case 37 :
					k = 0;
					break;
				case 38 :
					k = 1;
					break;
				case 39 :
					k = 108;
					break;
				case 40 :
					k = 197;
					break;
				case 41 :
					k = 170;
					break;
				case 42 :
					k = 232;
					break;
				case 43 :
					k = 150;
					break;
				case 44 :
					k = 91;
					break;
				case 45 :
					k = 186;
					break;
				case 46 :
					k = 67;
					break;
				case 47 :
					k = 198;
					break;
				case 48 :
					k = 77;
					break;
				case 49 :
					k = 141;
					break;
				case 50 :
					k = 219;
					break;
				case 51 :
					k = 146;
					break;
				case 52 :
					k = 27;
					break;
				case 53 :
					k = 209;
					break;
				case 54 :
					k = 242;
					break;
				case 55 :
					k = 205;
					break;
				case 56 :
					k = 254;
					break;
				case 57 :
					k = 123;
					break;
				case 58 :
					k = 119;
					break;
				case 59 :
					k = 223;
					break;
				case 60 :
					k = 46;
					break;
				case 61 :
					k = 202;
					break;
				case 62 :
					k = 193;
					break;
				case 63 :
					k = 255;
					break;
				case 64 :
					k = 226;
					break;
				case 65 :
					k = 120;
					break;
				case 66 :
					k = 65;
					break;
				case 67 :
					k = 224;
					break;
				case 68 :
					k = 51;
					break;
				case 69 :
					k = 196;
					break;
				case 70 :
					k = 124;
					break;
				case 71 :
					k = 106;
					break;
				case 72 :
					k = 249;
					break;
				case 73 :
					k = 97;
					break;
				case 74 :
					k = 49;
					break;
				case 75 :
					k = 25;
					break;
				case 76 :
					k = 71;
					break;
				case 77 :
					k = 246;
					break;
				case 78 :
					k = 188;
					break;
				case 79 :
					k = 66;
					break;
				case 80 :
					k = 180;
					break;
				case 81 :
					k = 9;
					break;
				case 82 :
					k = 100;
					break;
				case 83 :
					k = 230;
					break;
				case 84 :
					k = 3;
					break;
				case 85 :
					k = 90;
					break;
				case 86 :
					k = 218;
					break;
				case 87 :
					k = 103;
					break;
				case 88 :
					k = 237;
					break;
				case 89 :
					k = 72;
					break;
				case 90 :
					k = 117;
					break;
				case 91 :
					k = 208;
					break;
				case 92 :
					k = 199;
					break;
				case 93 :
					k = 44;
					break;
				case 94 :
					k = 251;
					break;
				case 95 :
					k = 126;
					break;
				case 96 :
					k = 243;
					break;
				case 97 :
					k = 29;
					break;
				case 98 :
					k = 212;
					break;
				case 99 :
					k = 143;
					break;
				case 100 :
					k = 241;
					break;
				case 101 :
					k = 110;
					break;
				case 102 :
					k = 8;
					break;
				case 103 :
					k = 154;
					break;
				case 104 :
					k = 14;
					break;
				case 105 :
					k = 15;
					break;
				case 106 :
					k = 16;
					break;
				case 107 :
					k = 52;
					break;
				case 108 :
					k = 83;
					break;
				case 109 :
					k = 177;
					break;
				case 110 :
					k = 221;
					break;
				case 111 :
					k = 4;
					break;
				case 112 :
					k = 159;
					break;
				case 113 :
					k = 74;
					break;
				case 114 :
					k = 114;
					break;
				case 115 :
					k = 245;
					break;
				case 116 :
					k = 24;
					break;
				case 117 :
					k = 20;
					break;
				case 118 :
					k = 176;
					break;
				case 119 :
					k = 204;
					break;
				case 120 :
					k = 122;
					break;
				case 121 :
					k = 35;
					break;
				case 122 :
					k = 42;
					break;
				case 123 :
					k = 149;
					break;
				case 124 :
					k = 147;
					break;
				case 125 :
					k = 215;
					break;
				case 126 :
					k = 109;
					break;
				case 127 :
					k = 33;
					break;
				case 128 :
					k = 130;
					break;
				case 129 :
					k = 75;
					break;
				case 130 :
					k = 229;
					break;
				case 131 :
					k = 39;
					break;
				case 132 :
					k = 138;
					break;
				case 133 :
					k = 165;
					break;
				case 134 :
					k = 31;
					break;
				case 135 :
					k = 80;
					break;
				case 136 :
					k = 32;
					break;
				case 137 :
					k = 89;
					break;
				case 138 :
					k = 253;
					break;
				case 139 :
					k = 128;
					break;
				case 140 :
					k = 19;
					break;
				case 141 :
					k = 61;
					break;
				case 142 :
					k = 36;
					break;
				case 143 :
					k = 195;
					break;
				case 144 :
					k = 248;
					break;
				case 145 :
					k = 172;
					break;
				case 146 :
					k = 207;
					break;
				case 147 :
					k = 86;
					break;
				case 148 :
					k = 34;
					break;
				case 149 :
					k = 217;
					break;
				case 150 :
					k = 48;
					break;
				case 151 :
					k = 189;
					break;
				case 152 :
					k = 228;
					break;
				case 153 :
					k = 238;
					break;
				case 154 :
					k = 134;
					break;
				case 155 :
					k = 192;
					break;
				case 156 :
					k = 87;
					break;
				case 157 :
					k = 137;
					break;
				case 158 :
					k = 169;
					break;
				case 159 :
					k = 38;
					break;
				case 160 :
					k = 231;
					break;
				case 161 :
					k = 47;
					break;
				case 162 :
					k = 158;
					break;
				case 163 :
					k = 76;
					break;
				case 164 :
					k = 56;
					break;
				case 165 :
					k = 252;
					break;
				case 166 :
					k = 156;
					break;
				case 167 :
					k = 152;
					break;
				case 168 :
					k = 62;
					break;
				case 169 :
					k = 220;
					break;
				case 170 :
					k = 201;
					break;
				case 171 :
					k = 92;
					break;
				case 172 :
					k = 23;
					break;
				case 173 :
					k = 216;
					break;
				case 174 :
					k = 133;
					break;
				case 175 :
					k = 250;
					break;
				case 176 :
					k = 59;
					break;
				case 177 :
					k = 194;
					break;
				case 178 :
					k = 233;
					break;
				case 179 :
					k = 102;
					break;
				case 180 :
					k = 78;
					break;
				case 181 :
					k = 68;
					break;
				case 182 :
					k = 79;
					break;
				case 183 :
					k = 43;
					break;
				case 184 :
					k = 151;
					break;
				case 185 :
					k = 157;
					break;
				case 186 :
					k = 57;
					break;
				case 187 :
					k = 190;
					break;
				case 188 :
					k = 181;
					break;
				case 189 :
					k = 185;
					break;
				case 190 :
					k = 64;
					break;
				case 191 :
					k = 22;
					break;
				case 192 :
					k = 179;
					break;
				case 193 :
					k = 28;
					break;
				case 194 :
					k = 54;
					break;
				case 195 :
					k = 144;
					break;
				case 196 :
					k = 53;
					break;
				case 197 :
					k = 93;
					break;
				case 198 :
					k = 115;
					break;
				case 199 :
					k = 132;
					break;
				case 200 :
					k = 239;
					break;
				case 201 :
					k = 96;
					break;
				case 202 :
					k = 222;
					break;
				case 203 :
					k = 206;
					break;
				case 204 :
					k = 183;
					break;
				case 205 :
					k = 131;
					break;
				case 206 :
					k = 13;
					break;
				case 207 :
					k = 104;
					break;
				case 208 :
					k = 191;
					break;
				case 209 :
					k = 113;
					break;
				case 210 :
					k = 160;
					break;
				case 211 :
					k = 139;
					break;
				case 212 :
					k = 182;
					break;
				case 213 :
					k = 164;
					break;
				case 214 :
					k = 127;
					break;
				case 215 :
					k = 175;
					break;
				case 216 :
					k = 234;
					break;
				case 217 :
					k = 148;
					break;
				case 218 :
					k = 171;
					break;
				case 219 :
					k = 21;
					break;
				case 220 :
					k = 155;
					break;
				case 221 :
					k = 178;
					break;
				case 222 :
					k = 213;
					break;
				case 223 :
					k = 6;
					break;
				case 224 :
					k = 118;
					break;
				case 225 :
					k = 12;
					break;
				case 226 :
					k = 116;
					break;
				case 227 :
					k = 60;
					break;
				case 228 :
					k = 142;
					break;
				case 229 :
					k = 84;
					break;
				case 230 :
					k = 41;
					break;
				case 231 :
					k = 214;
					break;
				case 232 :
					k = 95;
					break;
				case 233 :
					k = 161;
					break;
				case 234 :
					k = 50;
					break;
				case 235 :
					k = 240;
					break;
				case 236 :
					k = 136;
					break;
				case 237 :
					k = 70;
					break;
				case 238 :
					k = 18;
					break;
				case 239 :
					k = 107;
					break;
				case 240 :
					k = 98;
					break;
				case 241 :
					k = 153;
					break;
				case 242 :
					k = 69;
					break;
				case 243 :
					k = 125;
					break;
				case 244 :
					k = 236;
					break;
				case 245 :
					k = 45;
					break;
				case 246 :
					k = 227;
					break;
				case 247 :
					k = 111;
					break;
				case 248 :
					k = 81;
					break;
				case 249 :
					k = 200;
					break;
				case 250 :
					k = 99;
					break;
				case 251 :
					k = 167;
					break;
				case 252 :
					k = 26;
					break;
				case 253 :
					k = 184;
					break;
				case 254 :
					k = 173;
					break;
				default :
					k = 10;
			}
			// The seed is subtracted from two bytes of realKey to start two separate running keys,
			// one for even positions and one for odd ones.
			int dechiffrement = k;
			int realKey = keyId ^ randomKey;
			// Adding 256 when the subtraction goes negative keeps the key in 0 to 255; a low byte
			// of 16 with seed 40 gives -24, corrected to 232.
			int evenKey = (realKey & 0xFF) - dechiffrement;
			if (evenKey < 0) {
				evenKey += 256;
			}
			// The odd key uses bits 8 to 15 of realKey; masking with 0xFFFF before the shift drops
			// the upper half, so the value is below 256 before the subtraction.
			int oddKey = ((realKey & 0xFFFF) >>> 8) - dechiffrement;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Position 0 is decoded like the others, so the character that chose the seed is also
			// part of the output text.
			for (int index = 0; index < inputChars.length; ++index) {
				char c = inputChars[index];
				if ((index % 2) == 0) {
					inputChars[index] = (char) (c ^ evenKey);
					// After each character its key is rotated right by 3 within 8 bits and xor-ed
					// with the character just decoded, so each output character depends on all
					// earlier characters of the same parity. 232 rotated gives 29: 232>>>3 is 29,
					// and 232<<5 sets only bits above 0xFF, which the mask removes.
					evenKey = (evenKey >>> 3 | evenKey << 5) ^ inputChars[index];
					evenKey &= 0xFF;
				} else {
					inputChars[index] = (char) (c ^ oddKey);
					oddKey = (oddKey >>> 3 | oddKey << 5) ^ inputChars[index];
					oddKey &= 0xFF;
				}
			}
			// intern() makes equal decoded strings share one instance across the JVM.
			decodedCache[arrayIndex] = new String(inputChars).intern();
		}
		return decodedCache[arrayIndex];
	}

	private static final long MILLIS_PER_SECOND = 1_000L;
	private static final long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
	private static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
	/**
	 * 86,400,000 ms.
	 */
	private static final long MILLIS_PER_DAY = 24L * MILLIS_PER_HOUR;
	/**
	 * 2,592,000,000 ms, which is above the int maximum of 2,147,483,647; the long arithmetic keeps
	 * it from overflowing.
	 */
	private static final long MILLIS_PER_30_DAYS = 30L * MILLIS_PER_DAY;
	/**
	 * 60 hours, 216,000,000 ms; verifyLongCode allows this distance on either side of the current
	 * time.
	 */
	private static final long STAMP_VALIDITY_MILLIS = 60L * MILLIS_PER_HOUR;

	/**
	 * Encoded table filled by the static initializer and read only through decodeString.
	 */
	private static final String[] encodedStrings;
	/**
	 * Same length as encodedStrings; a null slot means that entry has not been decoded yet.
	 */
	private static final String[] decodedCache;
	private static final String firstString;
	private static final String secondString;
	private static final String thirdString;
	/**
	 * True while a scheduled check is pending; see scheduleCheck.
	 */
	private static final AtomicBoolean scheduled;
	/**
	 * PEM texts of the trust anchors for buildCertificate, decoded once at class load.
	 */
	private static final String[] anchorCertificates;

	static {
		long key = 16581442815500L;
		// 27 slots, matching decodedCache; count is the next free slot.
		String[] table = new String[27];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk of each part has a fixed length, 4 here and 6 for the second part; later
		// chunks take their length from the data itself.
		int chunkLength = 4;
		int position = -1;
		boolean secondPart = false;
		// the table is stored as length-prefixed chunks in two parts
		while (true) {
			position++;
			// position is incremented before each read to step over the length character that
			// comes before the chunk; starting at -1 makes the first read begin at 0.
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask cycles through seven values by index modulo 7 and starts again with
				// each chunk.
				switch (index % 7) {
					case 0 :
						mask = 77;
						break;
					case 1 :
						mask = 37;
						break;
					case 2 :
						mask = 39;
						break;
					case 3 :
						mask = 21;
						break;
					case 4 :
						mask = 37;
						break;
					case 5 :
						mask = 125;
						break;
					default :
						mask = 6;
						break;
				}
				// Xor with a mask is its own inverse, so this gives the encoded table entry that
				// decodeString later works on.
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += chunkLength;
			// While data remains, the character after the chunk gives the next chunk length, and a
			// char allows lengths up to 65535. At the end of the first part the loop switches to
			// the second part, and at the end of the second part it stops.
			if (position < dataLength) {
				chunkLength = data.charAt(position);
			} else if (!secondPart) {
				data = "";
				dataLength = "".length();
				chunkLength = 6;
				position = -1;
				secondPart = true;
			} else {
				break;
			}
		}
		// Both tables must be assigned before the first decodeString call below, because
		// decodeString reads encodedStrings and writes decodedCache.
		encodedStrings = table;
		decodedCache = new String[27];
		firstString = decodeString(1425923550, -1425901696, (int) key);
		secondString = decodeString(1425923551, 1425924407, (int) key);
		thirdString = decodeString(1425923548, 1425917513, (int) key);
		scheduled = new AtomicBoolean(false);
		// The anchors are decoded during class initialisation, so an entry that fails to decode
		// makes the class fail to initialise instead of failing the first check.
		anchorCertificates = new String[] {decodeString(1425910530 + 13010, -1425910530 - 151, (int) key),
				decodeString(1425910530 + 13011, 1425910530 - 2352, (int) key)};
	}

	/**
	 * Throws any Throwable without declaring it: T is inferred as an unchecked type at the call
	 * site and the cast is erased, so checked exceptions leave unchanged. The RuntimeException
	 * return type only lets callers write throw rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable undeclared$) throws T {throw (T) undeclared$;}

	/**
	 * Each linkN method follows one pattern: read its own Linkage cell, link a call site through
	 * the bootstrap handle on first use, then invokeExact the site's target. The cast on
	 * invokeExact sets the call's type, which must equal the MethodType given to site, or
	 * invokeExact throws WrongMethodTypeException.
	 */
	private static int link0(long id, long key) {
		Linkage link = Linkage.cells.get(0);
		if (link == null) {
			// A LinkageError during linking is stored in the cell, so later calls rethrow it from
			// get instead of trying to link again.
			try {link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(0, null, e);}
		}
		try {
			// Linkage.pass rethrows whatever the target throws, checked or not, without wrapping
			// it.
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}

	// The call-site class n is not in the source (its bootstrap method has no source name); the lookup fails and every linked call throws.
	private static MethodHandle bootstrapHandle() {
		// Cached in cell 1; a ReflectiveOperationException is converted by failure into a
		// LinkageError so it can be cached like any other linking error.
		Linkage link = Linkage.cells.get(1);
		if (link == null)
			try {link = Linkage.keep(1, MethodHandles.lookup().findStatic(LicenseCheck.class, "", methodType0()), null);} catch (ReflectiveOperationException e) {link = Linkage.keep(1, null, Linkage.failure(e));} catch (LinkageError e) {link = Linkage.keep(1, null, e);}
		return (MethodHandle) link.get();}
	/**
	 * The bootstrap signature: a Lookup, a name and a MethodType, returning a CallSite.
	 */
	private static MethodType methodType0() {
		Class<?>[] parameters = new Class<?>[3];
		parameters[0] = MethodHandles.Lookup.class;
		parameters[1] = String.class;
		parameters[2] = MethodType.class;
		return MethodType.methodType(CallSite.class, parameters);}
	/**
	 * (long, long)int, used by every link method that takes two longs and returns an int flag.
	 */
	private static MethodType methodType1() {
		Class<?>[] parameters = new Class<?>[2];
		parameters[0] = long.class;
		parameters[1] = long.class;
		return MethodType.methodType(int.class, parameters);}

	/**
	 * Cell 2; site rejects a target whose type is not (long, long)LicensingFacade, so a mismatch
	 * shows up while linking rather than at the cast.
	 */
	private static LicensingFacade link1(long id, long key) {
		Linkage link = Linkage.cells.get(2);
		if (link == null) {
			try {link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);} catch (LinkageError e) {link = Linkage.keep(2, null, e);}
		}
		try {
			return (LicensingFacade) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType2() {
		Class<?>[] parameters2 = new Class<?>[2];
		parameters2[0] = long.class;
		parameters2[1] = long.class;
		return MethodType.methodType(LicensingFacade.class, parameters2);}
	/**
	 * Cell 3; the facade is passed as Object because methodType3 types the first parameter as
	 * Object.
	 */
	private static String link2(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(3);
		if (link == null) {
			try {link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType3()), null);} catch (LinkageError e) {link = Linkage.keep(3, null, e);}
		}
		try {
			return (String) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType3() {
		Class<?>[] parameters3 = new Class<?>[3];
		parameters3[0] = Object.class;
		parameters3[1] = long.class;
		parameters3[2] = long.class;
		return MethodType.methodType(String.class, parameters3);}
	/**
	 * Cell 4; takes two Object arguments and two longs and returns String.
	 */
	private static String link3(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(4);
		if (link == null) {
			try {link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType4()), null);} catch (LinkageError e) {link = Linkage.keep(4, null, e);}
		}
		try {
			return (String) ((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType4() {
		Class<?>[] parameters = new Class<?>[4];
		parameters[0] = Object.class;
		parameters[1] = Object.class;
		parameters[2] = long.class;
		parameters[3] = long.class;
		return MethodType.methodType(String.class, parameters);}
	/**
	 * Cell 5; same type as link0 but a separate cell, so each call site is linked on its own.
	 */
	private static int link4(long id, long key) {
		Linkage link = Linkage.cells.get(5);
		if (link == null) {
			try {link = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(5, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 6; gives the counter that performAction reads.
	 */
	private static int link5(long id, long key) {
		Linkage link = Linkage.cells.get(6);
		if (link == null) {
			try {link = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(6, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 7; its boolean result decides whether performAction writes the counter back.
	 */
	private static boolean link6(long id, long key) {
		Linkage link = Linkage.cells.get(7);
		if (link == null) {
			try {link = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);} catch (LinkageError e) {link = Linkage.keep(7, null, e);}
		}
		try {
			return (boolean) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType5() {
		Class<?>[] parameters5 = new Class<?>[2];
		parameters5[0] = long.class;
		parameters5[1] = long.class;
		return MethodType.methodType(boolean.class, parameters5);}
	/**
	 * Cell 8; the target returns void, so invokeExact is a statement with no cast, matching
	 * methodType6.
	 */
	private static void link7(int id, long key, long param) {
		Linkage link = Linkage.cells.get(8);
		if (link == null) {
			try {link = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);} catch (LinkageError e) {link = Linkage.keep(8, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(id, key, param);} catch (Throwable t) {throw Linkage.pass(t);}
}
	private static MethodType methodType6() {
		Class<?>[] parameters = new Class<?>[3];
		parameters[0] = int.class;
		parameters[1] = long.class;
		parameters[2] = long.class;
		return MethodType.methodType(void.class, parameters);}
	/**
	 * Cell 9; called on each lookup through the DataContext built by createDataContext.
	 */
	private static int link8(long id, long key) {
		Linkage link = Linkage.cells.get(9);
		if (link == null) {
			try {link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(9, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 10; called with the validity key rebuilt from its three parts.
	 */
	private static int link9(long id, long key) {
		Linkage link = Linkage.cells.get(10);
		if (link == null) {
			try {link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(10, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 11; gives the flag that verifyShortCode reads.
	 */
	private static int link10(long id, long key) {
		Linkage link = Linkage.cells.get(11);
		if (link == null) {
			try {link = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(11, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 12; the decoded algorithm name is passed as Object and the result is cast to Signature.
	 */
	private static Signature link11(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(12);
		if (link == null) {
			try {link = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7()), null);} catch (LinkageError e) {link = Linkage.keep(12, null, e);}
		}
		try {
			return (Signature) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType7() {
		Class<?>[] parameters7 = new Class<?>[3];
		parameters7[0] = Object.class;
		parameters7[1] = long.class;
		parameters7[2] = long.class;
		return MethodType.methodType(Signature.class, parameters7);}
	/**
	 * Cell 13; methodType8, (Object, Object, long, long)void, is shared by link12, link15, link21,
	 * link22, link28, link31 and link33.
	 */
	private static void link12(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(13);
		if (link == null) {
			try {link = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(13, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	private static MethodType methodType8() {
		Class<?>[] parameters = new Class<?>[4];
		parameters[0] = Object.class;
		parameters[1] = Object.class;
		parameters[2] = long.class;
		parameters[3] = long.class;
		return MethodType.methodType(void.class, parameters);}
	/**
	 * link13, link14, link17 and link19 (cells 14, 15, 18 and 20) share methodType9 but are linked
	 * separately; each returns a Base64.Decoder.
	 */
	private static Base64.Decoder link13(long key, long param) {
		Linkage link = Linkage.cells.get(14);
		if (link == null) {
			try {link = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);} catch (LinkageError e) {link = Linkage.keep(14, null, e);}
		}
		try {
			return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact(key, param);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType9() {
		Class<?>[] parameters = new Class<?>[2];
		parameters[0] = long.class;
		parameters[1] = long.class;
		return MethodType.methodType(Base64.Decoder.class, parameters);}
	private static Base64.Decoder link14(long key, long param) {
		Linkage link = Linkage.cells.get(15);
		if (link == null) {
			try {link = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);} catch (LinkageError e) {link = Linkage.keep(15, null, e);}
		}
		try {
			return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact(key, param);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static void link15(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(16);
		if (link == null) {
			try {link = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(16, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	/**
	 * Cell 17; its boolean result becomes signatureValid in verifyShortCode.
	 */
	private static boolean link16(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(17);
		if (link == null) {
			try {link = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10()), null);} catch (LinkageError e) {link = Linkage.keep(17, null, e);}
		}
		try {
			return (boolean) ((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType10() {
		Class<?>[] parameters10 = new Class<?>[4];
		parameters10[0] = Object.class;
		parameters10[1] = Object.class;
		parameters10[2] = long.class;
		parameters10[3] = long.class;
		return MethodType.methodType(boolean.class, parameters10);}
	private static Base64.Decoder link17(long key, long param) {
		Linkage link = Linkage.cells.get(18);
		if (link == null) {
			try {link = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);} catch (LinkageError e) {link = Linkage.keep(18, null, e);}
		}
		try {
			return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact(key, param);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 19; gives the flag that verifyLongCode reads.
	 */
	private static int link18(long id, long key) {
		Linkage link = Linkage.cells.get(19);
		if (link == null) {
			try {link = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(19, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static Base64.Decoder link19(long key, long param) {
		Linkage link = Linkage.cells.get(20);
		if (link == null) {
			try {link = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);} catch (LinkageError e) {link = Linkage.keep(20, null, e);}
		}
		try {
			return (Base64.Decoder) ((CallSite) link.get()).getTarget().invokeExact(key, param);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 21; like link11, but takes the algorithm name read from the stamp instead of a decoded
	 * one.
	 */
	private static Signature link20(Object object, long key, long param) {
		Linkage link = Linkage.cells.get(21);
		if (link == null) {
			try {link = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7()), null);} catch (LinkageError e) {link = Linkage.keep(21, null, e);}
		}
		try {
			return (Signature) ((CallSite) link.get()).getTarget().invokeExact(object, key, param);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static void link21(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(22);
		if (link == null) {
			try {link = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(22, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	private static void link22(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(23);
		if (link == null) {
			try {link = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(23, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	/**
	 * Cell 24; its boolean result becomes valid in verifyLongCode.
	 */
	private static boolean link23(Object object, Object object0, long key, long id) {
		Linkage link2 = Linkage.cells.get(24);
		if (link2 == null) {
			try {link2 = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10()), null);} catch (LinkageError e) {link2 = Linkage.keep(24, null, e);}
		}
		try {
			return (boolean) ((CallSite) link2.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 25; returns the CertificateFactory that buildCertificate uses for all parsing.
	 */
	private static CertificateFactory link24(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(25);
		if (link == null) {
			try {link = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);} catch (LinkageError e) {link = Linkage.keep(25, null, e);}
		}
		try {
			return (CertificateFactory) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType11() {
		Class<?>[] parameters11 = new Class<?>[3];
		parameters11[0] = Object.class;
		parameters11[1] = long.class;
		parameters11[2] = long.class;
		return MethodType.methodType(CertificateFactory.class, parameters11);}
	/**
	 * link25, link27 and link29 (cells 26, 28 and 30) share methodType12; each takes the factory
	 * and a stream and returns a Certificate.
	 */
	private static Certificate link25(Object object, Object object0, long key, long id) {
		Linkage link2 = Linkage.cells.get(26);
		if (link2 == null) {
			try {link2 = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);} catch (LinkageError e) {link2 = Linkage.keep(26, null, e);}
		}
		try {
			return (Certificate) ((CallSite) link2.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType12() {
		Class<?>[] parameters12 = new Class<?>[4];
		parameters12[0] = Object.class;
		parameters12[1] = Object.class;
		parameters12[2] = long.class;
		parameters12[3] = long.class;
		return MethodType.methodType(Certificate.class, parameters12);}
	/**
	 * Cell 27; gives the flag that controls the extra branches in both loops of buildCertificate.
	 */
	private static int link26(long id, long key) {
		Linkage link = Linkage.cells.get(27);
		if (link == null) {
			try {link = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);} catch (LinkageError e) {link = Linkage.keep(27, null, e);}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(id, key);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static Certificate link27(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(28);
		if (link == null) {
			try {link = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);} catch (LinkageError e) {link = Linkage.keep(28, null, e);}
		}
		try {
			return (Certificate) ((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static void link28(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(29);
		if (link == null) {
			try {link = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(29, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	private static Certificate link29(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(30);
		if (link == null) {
			try {link = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);} catch (LinkageError e) {link = Linkage.keep(30, null, e);}
		}
		try {
			return (Certificate) ((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	/**
	 * Cell 31; the only call with a boolean parameter, hence methodType13.
	 */
	private static void link30(Object obj, boolean param, long key, long id) {
		Linkage link = Linkage.cells.get(31);
		if (link == null) {
			try {link = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);} catch (LinkageError e) {link = Linkage.keep(31, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(obj, param, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	private static MethodType methodType13() {
		Class<?>[] parameters13 = new Class<?>[4];
		parameters13[0] = Object.class;
		parameters13[1] = boolean.class;
		parameters13[2] = long.class;
		parameters13[3] = long.class;
		return MethodType.methodType(void.class, parameters13);}
	private static void link31(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(32);
		if (link == null) {
			try {link = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(32, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	/**
	 * Cell 33; returns a Date obtained from its certificate argument.
	 */
	private static Date link32(Object object, long key, long id) {
		Linkage link2 = Linkage.cells.get(33);
		if (link2 == null) {
			try {link2 = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType14()), null);} catch (LinkageError e) {link2 = Linkage.keep(33, null, e);}
		}
		try {
			return (Date) ((CallSite) link2.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType14() {
		Class<?>[] parameters14 = new Class<?>[3];
		parameters14[0] = Object.class;
		parameters14[1] = long.class;
		parameters14[2] = long.class;
		return MethodType.methodType(Date.class, parameters14);}
	private static void link33(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(34);
		if (link == null) {
			try {link = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);} catch (LinkageError e) {link = Linkage.keep(34, null, e);}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}
}
	/**
	 * Cell 35; returns a CertStore for a decoded type and the given store parameters.
	 */
	private static CertStore link34(Object object, Object object0, long key, long id) {
		Linkage link = Linkage.cells.get(35);
		if (link == null) {
			try {link = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType15()), null);} catch (LinkageError e) {link = Linkage.keep(35, null, e);}
		}
		try {
			return (CertStore) ((CallSite) link.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType15() {
		Class<?>[] parameters15 = new Class<?>[4];
		parameters15[0] = Object.class;
		parameters15[1] = Object.class;
		parameters15[2] = long.class;
		parameters15[3] = long.class;
		return MethodType.methodType(CertStore.class, parameters15);}
	/**
	 * Cell 36; takes the builder result and returns the CertPath that buildCertificate checks for
	 * null.
	 */
	private static CertPath link35(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(36);
		if (link == null) {
			try {link = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType16()), null);} catch (LinkageError e) {link = Linkage.keep(36, null, e);}
		}
		try {
			return (CertPath) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType16() {
		Class<?>[] parameters16 = new Class<?>[3];
		parameters16[0] = Object.class;
		parameters16[1] = long.class;
		parameters16[2] = long.class;
		return MethodType.methodType(CertPath.class, parameters16);}
	/**
	 * Cell 37; takes a builder and parameters and returns a CertPathBuilderResult.
	 */
	private static CertPathBuilderResult link36(Object object, Object object0, long key, long id) {
		Linkage link2 = Linkage.cells.get(37);
		if (link2 == null) {
			try {link2 = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType17()), null);} catch (LinkageError e) {link2 = Linkage.keep(37, null, e);}
		}
		try {
			return (CertPathBuilderResult) ((CallSite) link2.get()).getTarget().invokeExact(object, object0, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType17() {
		Class<?>[] parameters17 = new Class<?>[4];
		parameters17[0] = Object.class;
		parameters17[1] = Object.class;
		parameters17[2] = long.class;
		parameters17[3] = long.class;
		return MethodType.methodType(CertPathBuilderResult.class, parameters17);}
	/**
	 * Cell 38; takes a decoded type name, or the flag-derived id when keyHigh is negative, and
	 * returns a CertPathBuilder.
	 */
	private static CertPathBuilder link37(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(38);
		if (link == null) {
			try {link = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType18()), null);} catch (LinkageError e) {link = Linkage.keep(38, null, e);}
		}
		try {
			return (CertPathBuilder) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType18() {
		Class<?>[] parameters18 = new Class<?>[3];
		parameters18[0] = Object.class;
		parameters18[1] = long.class;
		parameters18[2] = long.class;
		return MethodType.methodType(CertPathBuilder.class, parameters18);}
	/**
	 * Cell 39; the only call with three object arguments: validator, path and parameters.
	 */
	private static CertPathValidatorResult link38(Object object, Object object0, Object object1, long key, long id) {
		Linkage link2 = Linkage.cells.get(39);
		if (link2 == null) {
			try {link2 = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType19()), null);} catch (LinkageError e) {link2 = Linkage.keep(39, null, e);}
		}
		try {
			return (CertPathValidatorResult) ((CallSite) link2.get()).getTarget().invokeExact(object, object0, object1, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType19() {
		Class<?>[] parameters19 = new Class<?>[5];
		parameters19[0] = Object.class;
		parameters19[1] = Object.class;
		parameters19[2] = Object.class;
		parameters19[3] = long.class;
		parameters19[4] = long.class;
		return MethodType.methodType(CertPathValidatorResult.class, parameters19);}
	/**
	 * Cell 40; returns the CertPathValidator for a decoded type.
	 */
	private static CertPathValidator link39(Object object, long key, long id) {
		Linkage link = Linkage.cells.get(40);
		if (link == null) {
			try {link = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType20()), null);} catch (LinkageError e) {link = Linkage.keep(40, null, e);}
		}
		try {
			return (CertPathValidator) ((CallSite) link.get()).getTarget().invokeExact(object, key, id);} catch (Throwable t) {throw Linkage.pass(t);}}
	private static MethodType methodType20() {
		Class<?>[] parameters20 = new Class<?>[3];
		parameters20[0] = Object.class;
		parameters20[1] = long.class;
		parameters20[2] = long.class;
		return MethodType.methodType(CertPathValidator.class, parameters20);}
	/**
	 * Cells 41 to 43 give the flags read by isEapBuild, getEapState and fail.
	 */
	private static int link40(long key, long param) {
		Linkage link = Linkage.cells.get(41);
		if (link == null) {
			try {
				link = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
			} catch (LinkageError e) {
				link = Linkage.keep(41, null, e);
			}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(key, param);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}
	private static int link41(long key, long param) {
		Linkage link = Linkage.cells.get(42);
		if (link == null) {
			try {
				link = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
			} catch (LinkageError e) {
				link = Linkage.keep(42, null, e);
			}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(key, param);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static int link42(long key, long param) {
		Linkage link = Linkage.cells.get(43);
		if (link == null) {
			try {
				link = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
			} catch (LinkageError e) {
				link = Linkage.keep(43, null, e);
			}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(key, param);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	/**
	 * Holds either a linked value or a LinkageError for one call site. A cell in cells is set only
	 * while it is empty and is never replaced, so both success and failure are remembered.
	 */
	private static final class Linkage {
		/**
		 * 44 cells, one for each index from 0 to 43 used by the link methods and bootstrapHandle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(41 + 3);

		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet installs only into an empty cell; a thread that loses the race gets the
		 * winner's entry back, so all callers share one CallSite.
		 */
		static Linkage keep(int index, Object value, LinkageError e) {
			cells.compareAndSet(index, null, new Linkage(value, e));
			return cells.get(index);
		}

		/**
		 * Rethrows the cached error on each call; nothing retries the link.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}

		/**
		 * Calls the bootstrap with lookup, name and type, then requires a CallSite whose target
		 * type equals the requested type in callerInfo[2]. Errors pass through, and any other
		 * throwable becomes a BootstrapMethodError, as for invokedynamic linkage.
		 */
		static Object site(MethodHandle target, Object... callerInfo) {
			try {
				Object result = target.invokeWithArguments(callerInfo);
				if (!(result instanceof CallSite site)) throw new ClassCastException();
				if (!(site.getTarget().type()).equals(callerInfo[2]))
					throw new WrongMethodTypeException();
				return site;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Bootstrap for constants: the handle must take a Lookup first and at least two
		 * parameters, and its result goes through an identity handle of the requested class in
		 * callerInfo[2], which converts it or throws.
		 */
		static Object constant(MethodHandle target, Object... callerInfo) {
			try {
				if (target.type().parameterCount() < 2 || target.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) callerInfo[2]).invoke(target.invokeWithArguments(callerInfo));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Maps a reflective lookup failure to a LinkageError: a LinkageError cause is returned as
		 * it is; otherwise IllegalAccessException becomes IllegalAccessError,
		 * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
		 * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError. The new
		 * error's cause is the original cause if there is one, else the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError linkageError) return linkageError;
			LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) linkageError = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException) linkageError = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException) linkageError = new NoSuchFieldError(e.getMessage());
			linkageError.initCause(e.getCause() == null ? e : e.getCause());
			return linkageError;
		}

		/**
		 * Same unchecked rethrow as rethrow$, declared to return RuntimeException so callers can
		 * write throw Linkage.pass(t).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}
	}
}
