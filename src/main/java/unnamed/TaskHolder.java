/*
 * Holds one target object and a kind byte and serves as several callbacks, each of which casts the
 * target to the type it expects. run chooses by kind: kind 7 clears dropped log events and stamps
 * the metrics upload time in one transaction, and every other kind uploads each transport returned
 * by a store query. uploadRequest posts a gzip-compressed JSON payload and turns the HTTP outcome
 * into a BackendResponse, launchPurchase checks a product query result before starting a billing
 * flow, and create builds a ComponentResult from a dependency container. A target of the wrong
 * type makes the cast throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galradex.justsay.JustSayIME;
import com.galradex.justsay.MainActivity;
import com.galradex.justsay.MicPermissionRequestActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;

public final class TaskHolder implements GuardedTask, WindowInsetsCallback, Listener, InstanceFactory {
    /**
     * Read only by run; the other methods ignore it.
     */
    public final byte kind;
    public final Object target;

    public TaskHolder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onPermissionResult(Object arg) {
        MicPermissionRequestActivity activity = (MicPermissionRequestActivity) target;
        // Unboxing to boolean throws NullPointerException if the result is null.
        boolean granted = (Boolean) arg;
       activity.finish();
    }

    @Override
    public Object run() {
        byte kind = this.kind;
        Object target = this.target; 
        switch (kind){
            case 7: {
                StoreHolder targetHolder = (StoreHolder) target;
                DatabaseHolder dbh = (DatabaseHolder) targetHolder.databaseHolder;
                SQLiteDatabase db = dbh.getDatabase();
                // Both statements share one transaction, so the delete and the timestamp update
                // commit together; endTransaction in finally rolls back when
                // setTransactionSuccessful was not reached.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock time is concatenated into the SQL, and with no WHERE clause the
                    // UPDATE sets last_metrics_upload_ms on every row of global_log_event_state.
                    db.compileStatement(
                            "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                            dbh.clock.getTime())
                        .execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }

            default:{
                // Any kind other than 7 lands here, so the target must then be an
                // OnMenuItemListener.
                OnMenuItemListener l = (OnMenuItemListener) target;
                // Uploads are made one after another; an exception from one upload stops the rest.
                for (TransportInfo t : (Iterable<TransportInfo>)
                        ((DatabaseHolder) l.store).query(new BillingCallback((byte)5))) {
                    ((UploadRequest) l.uploader).upload(t, 1, false);
                }
                return null;
            }
        }
    }
        @Override
    public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
        return JustSayIME.applyBottomInsets((com.galradex.justsay.JustSayIME) this.target, v, insets);
    }

    /**
     * Outcomes map to BackendResponse as follows: a connect or unknown-host failure while writing
     * gives 500, other write or encoding failures give 400, 301, 302 and 307 carry the Location
     * URL, other non-200 codes carry only the code, and 200 carries nextRequestMillis parsed from
     * the body.
     */
    public BackendResponse uploadRequest(UploadRequest request) throws IOException {

        BackendAdapter backendAdapter = ((BackendAdapter) this.target);
        
        URL url = (URL) request.url;

        // The message is formatted only when the tag is loggable at INFO.
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
            Log.i("TRuntime." + "CctTransportBackend", String.format("Making request to: %s", url));
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 30000 ms is a 30 s connect timeout and 130000 ms a 130 s read timeout.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(130000);
        connection.setDoOutput(true);
        // Redirects are not followed; the 301, 302 and 307 branch below hands the Location back to
        // the caller instead.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");

        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");

        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = (String) request.apiKey;

        if (apiKey != null) {
            connection.setRequestProperty(
                "X-Goog-Api-Key", 
                apiKey
            );
        }

        // Resources close in reverse order, so the GZIPOutputStream closes first and writes its
        // trailer before the connection stream closes.
        try (OutputStream os = connection.getOutputStream(); 
             OutputStream gzipCompressionOs = new GZIPOutputStream(os)) {
            DataEncoder encoder = backendAdapter.encoder;
            EventPayload payload = (EventPayload) request.payload;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipCompressionOs));
            EncoderConfig config = (EncoderConfig) encoder.config;
            JsonEventWriter jsonWriter = new JsonEventWriter(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.add(payload);
            jsonWriter.finish();
            // The BufferedWriter itself is never closed, so without this flush any characters
            // still in its buffer would never reach the gzip stream.
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            // This clause comes before the broader IOException one, so an unreachable host maps to
            // 500 while other IOExceptions map to 400.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);

            return new BackendResponse(500, null, 0L);

        } catch (EncodingFailure | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400",
                    e);

            return new BackendResponse(400, null, 0L);
        }

        // Reached only after the body was written without error; an IOException from here on
        // propagates to the caller.
        int responseCode = connection.getResponseCode();

        if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
            Log.i("TRuntime." + "CctTransportBackend", String.format("Status Code: %d", responseCode));
        }

        TransportLog.debug("CctTransportBackend", "Content-Type: %s",
            connection.getHeaderField("Content-Type"));

        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"));

        // The redirect URL comes from the Location header; new URL throws MalformedURLException if
        // that header is missing or invalid.
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
            || responseCode == 307)
        {
            String locationField = connection.getHeaderField("Location");
            return new BackendResponse(responseCode, new URL(locationField), 0L);
        }

        // Other 2xx codes land here as well and carry only the code.
        if (responseCode != 200) 
            return new BackendResponse(responseCode, null, 0L);

        // The body is unzipped only when the server declares Content-Encoding gzip; otherwise it
        // is read as is.
        try (InputStream inputStream = connection.getInputStream();
             InputStream responseStream =
                     "gzip".equals(connection.getHeaderField("Content-Encoding"))
                             ? new GZIPInputStream(inputStream)
                             : inputStream) {
                        
            BackendResponse backendResponse = new BackendResponse(responseCode, null,
                    UploadResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis);
            
            return backendResponse;
        } 
    }

    /**
     * A non-zero query code, an empty product list or a first product without offers each post a
     * message to the MainActivity UI thread and stop; otherwise the first product and its first
     * offer become the flow parameters, and a non-zero launch result is reported through the
     * listener.
     */
    public void launchPurchase(BillingStatus productResult, ActivityRef productList) {
        BillingState s = (BillingState) this.target;

        // getClass serves as a null check that throws NullPointerException on null.
        productResult.getClass();

        int responseCode = productResult.responseCode;
        if (responseCode != 0) {
            ActivityRef ref = (ActivityRef) s.listener;
            String message = UrlBuilder.concat("query failed: ", productResult.debugMessage);
            MainActivity activity = (MainActivity) ref.value;

            activity.runOnUiThread(new EmailRequestCallback(activity, message, (byte) 3));
            return;
        }
        List<ProductDetailsItem> products = (List<ProductDetailsItem>) productList.value;
        products.getClass();
        if (products.isEmpty()) {
            MainActivity activity = (MainActivity) ((ActivityRef) s.listener).value;

            activity.runOnUiThread(new EmailRequestCallback(activity, 
                "Subscription not available — check Play Console setup", (byte) 3));
            return;
        }
        ProductDetailsItem product = (ProductDetailsItem) products.get(0);
        SubscriptionOffer offer =
                product.offers == null || product.offers.isEmpty() ? null : (SubscriptionOffer) product.offers.get(0);
        if (offer == null) {
            MainActivity activity = (MainActivity) ((ActivityRef) s.listener).value;

            activity.runOnUiThread(new EmailRequestCallback(activity, 
                "No subscription offer on this product", (byte) 3));
            return;
        }
        ActionModeListener builder = new ActionModeListener((byte) 6, false);
        builder.productDetails = product;
        // A one-time offer token set here is overwritten below whenever the subscription offer
        // token is non-empty.
        if (product.getOneTimeOffer() != null) {
            product.getOneTimeOffer().getClass();

            String changeBillingOfferToken = product.getOneTimeOffer().offerToken;

            if (changeBillingOfferToken != null)
                builder.offerToken = changeBillingOfferToken;
        }

        String offerToken = offer.offerToken;
        // An empty or null token logs an error and ends the method without launching.
        if (TextUtils.isEmpty(offerToken)) {
            BillingLog2.error("offerToken can not be empty");
        }
        else {
            builder.offerToken = offerToken;

            List<ProductSelection> productDetailsParamsList =
                    CollectionsKt.listOf(new ProductSelection(builder));

            List detailsParamsList = new ArrayList<>(productDetailsParamsList);

            if (detailsParamsList.isEmpty()) {
                BillingLog2.error("Details of the products must be provided.");
                return;
            }
            else {
                Iterator detailsParams = detailsParamsList.iterator();
                while (detailsParams.hasNext()) {
                    ProductSelection productDetailsParams =
                            (ProductSelection) detailsParams.next();
                    if (productDetailsParams == null) {
                        BillingLog2.error("ProductDetailsParams cannot be null.");
                        return;
                    }
                }

                BillingState billingParams = new BillingState();

                // optString returns an empty string for a missing packageName key, so a product
                // without one gives false.
                boolean sanitizedBillingParamsList =
                        !detailsParamsList.isEmpty() && !((ProductSelection) detailsParamsList.get(0)).productDetails.json.optString("packageName").isEmpty();

                billingParams.hasPackageName = sanitizedBillingParamsList;

                boolean containSubs = !TextUtils.isEmpty(null);

                boolean containInapp = !TextUtils.isEmpty(null);
                
                boolean hasNewProduct = !TextUtils.isEmpty(null);

                if (containSubs || containInapp) {
                    if (hasNewProduct) {
                        BillingLog2.error("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        return;
                    }
                }

                billingParams.activity = new SkuFlag((byte) 7);

                billingParams.client = new ArrayList<>();
                billingParams.listener = ProductListUtils.toImmutable(detailsParamsList);

                // The returned status replaces productResult and decides whether a launch failure
                // is reported.
                productResult = ((BillingClient2) s.client).launchFlow((MainActivity) s.activity, billingParams);

                productResult.getClass();

                if (productResult.responseCode != 0)
                    ((ActivityRef) s.listener).report("launch failed: " + productResult.debugMessage);
            }
        }
    }

    /**
     * Context and Payload are resolved from the container, the app id comes from Payload, and the
     * Executor is looked up under the ClassKey held as target; the user-agent source is passed as
     * a provider and the heartbeat source as a deferred.
     */
    @Override
    public Object create(DependencyContainer container) {
        ClassKey packageNameClassKey = (ClassKey) this.target;

        Context applicationContext = (Context) container.get(Context.class);
        Payload firebaseApp = (Payload) container.get(Payload.class);
        String firebaseOptionsApplicationId = firebaseApp.getAppId();

        return new ComponentResult(
                applicationContext,
                firebaseOptionsApplicationId,
                container.getProvider(ClassKey.of(UserAgentSource.class)),
                container.getDeferred(HeartBeatSource.class),
                (Executor) container.getInstance(packageNameClassKey));
    }


}
