/*
 * Starts an identity verification through a Koin-resolved transactions repository, but only once
 * the SDK is marked initialized. A static initializer makes one instance as the KoinComponent
 * behind captureMarkerLazy and nfcMarkerLazy, each resolved on its first getValue in Koin's
 * default lazy mode, and getKoin points both lookups at KoinContext's container.
 */
package app.koin;

import app.identification.data.Base64NameEncoder;
import app.di.config.KoinContext;
import app.ui.idcheck.PictureAndIdTypeSwitchMap;
import app.ui.idcheck.TransactionRepository;

import com.syrono.model.ErrorType;
import com.syrono.model.IdType;
import com.syrono.model.ResultInfo;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public final class OnBoardIdSdk implements KoinComponent {
  public static final Lazy captureMarkerLazy;
  public static final Lazy nfcMarkerLazy;
  public static boolean initialized;

  public final Koin getKoin() {
    return KoinContext.koin();
  }

  /**
   * Reads the stored ID type from the repository's local data source. When the switch map gives 1
   * for that type, the pending transaction is restarted and entry is ignored; any other type
   * submits entry. The continuation is passed on, so whatever the repository call returns is
   * returned unchanged.
   */
  public static Object runVerification(HashMap entry, Continuation continuation) {
    Object result;
    // This check comes first, so an uninitialized SDK gets a configuration error before
    // captureMarkerLazy is ever resolved.
    if (!OnBoardIdSdk.initialized) {
      result =
          ResultInfo.Companion.error(
              ErrorType.CONFIGURATION_ERROR,
              "SDK not initialized, make sure to invoke `OnBoardId.shared.initialize()`");
      return result;
    } else {
      TransactionRepository repo =
          (TransactionRepository)
              ((Base64NameEncoder) OnBoardIdSdk.captureMarkerLazy.getValue()).getTransactionsRepository();
      IdType type = repo.getLocalDataSource().getIdType();
      if (PictureAndIdTypeSwitchMap.$SwitchMap$com$syrono$model$IdType[type.ordinal()] == 1) {
        result = repo.restartTransaction(continuation);
      } else {
        result = repo.submitTransaction(entry, continuation);
      }
    }
    return result;
  }

  static {
    OnBoardIdSdk sdk = new OnBoardIdSdk();
    KoinPlatformTools tools = KoinPlatformTools.INSTANCE;
    captureMarkerLazy = LazyKt.lazy(tools.defaultLazyMode(), new CaptureMarkerScopeLookup(sdk));
    nfcMarkerLazy = LazyKt.lazy(tools.defaultLazyMode(), new NfcMarkerScopeLookup(sdk));
  }
}
